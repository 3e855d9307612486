/*
 * One callback taking a single flag for whether the ad is viewable.
 */
package app.ads.mraid;

public interface ViewabilityListener {

	public void setViewable(boolean isAdViewable);

}
