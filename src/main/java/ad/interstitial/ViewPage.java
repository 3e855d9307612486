/*
 * Adds to the interstitial page lifecycle a way to get its view.
 */
package ad.interstitial;

import android.view.View;

public interface ViewPage extends InterstitialPage
{
	View getView();
}
