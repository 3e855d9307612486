/*
 * Declares the lifecycle that every full-screen interstitial page implements.
 */
package ad.interstitial;

public interface InterstitialPage
{
	void show();
	void bindListeners();
	void start();
	void onDestroy();
	void onPause();
	void onResume();
}
