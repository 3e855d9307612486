/*
 * Applies a banner placement to the charging screen's banner once, after the next global layout
 * pass. It unregisters itself on its first callback.
 */
package co.talnenex.cake.chargingscreen

import android.view.View
import android.view.ViewTreeObserver
import co.talnenex.cake.bannerads.BannerPlacement
import kotlinx.android.synthetic.main.activity_charging_screen.*

class BannerLayoutListener(
        private val view: View,
        private val activity: ChargingScreenActivity,
        private val placement: BannerPlacement
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing the listener first means repeated layout passes do not apply the placement
        // again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.banner_view.applyBannerPlacement(placement)
    }
}
