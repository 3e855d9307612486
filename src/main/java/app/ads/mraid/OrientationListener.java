/*
 * Takes a flag for allowing orientation change plus a forced orientation passed as a string.
 */
package app.ads.mraid;

public interface OrientationListener {

	public void onSetOrientationProperties(boolean allowOrientationChange,
			String forceOrientation);

}
