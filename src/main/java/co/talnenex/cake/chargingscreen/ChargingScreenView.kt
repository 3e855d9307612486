/*
 * The contract the charging-screen presenter drives: the overlay, navigation, screen-state and
 * brightness views, plus placing banner ads.
 */
package co.talnenex.cake.chargingscreen

import co.talnenex.cake.bannerads.BannerPlacement
import co.talnenex.cake.chargingscreen.view2.ChargingOverlayView
import co.talnenex.cake.chargingscreen.view2.ScreenStateView
import co.talnenex.cake.chargingscreen.screenbrightness.BrightnessView
import co.talnenex.cake.common.view.dialog.Navigator

interface ChargingScreenView : ChargingOverlayView, Navigator, ScreenStateView, BrightnessView {

    /**
     * ChargingScreenActivity applies the placement after the banner view's next layout pass.
     */
    fun showBannerAds(placement: BannerPlacement)
}
