/*
 * Has one abstract method, so it is a functional interface.
 */
package app.ads.mraid;

public interface DismissListener {

	public void dismiss();

}
