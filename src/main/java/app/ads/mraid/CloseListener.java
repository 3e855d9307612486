/*
 * Has one abstract method, so it is a functional interface.
 */
package app.ads.mraid;

public interface CloseListener {

	public void onClose();

}
