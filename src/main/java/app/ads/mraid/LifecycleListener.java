/*
 * Two paired callbacks, expand and collapse; implementers must supply both.
 */
package app.ads.mraid;

public interface LifecycleListener {

	public void expand();

	public void collapse();

}
