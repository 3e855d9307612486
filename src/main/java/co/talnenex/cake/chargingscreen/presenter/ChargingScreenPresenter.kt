/*
 * Charging-screen presenter that adds analytics and banner ads to the shared overlay logic.
 * Creation logs two launch events, each onStart shows the charging-screen banner, and back presses
 * hide the overlay before logging a notification click. Each resume subscribes to the
 * screen-opened tracking call and only logs its errors.
 */
package co.talnenex.cake.chargingscreen.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.analytics.ScreenTracking
import co.talnenex.cake.bannerads.BannerPlacement
import co.talnenex.cake.chargingscreen.ChargingScreenView
import co.talnenex.cake.user.UserRepository
import timber.log.Timber
import javax.inject.Inject

/**
 * Presenter for overlay on charging screen only
 */
open class ChargingScreenPresenter @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    screenTracking: ScreenTracking,
    private val currentUserCheck: UserRepository
) : BaseOverlayScreenPresenter<ChargingScreenView>(screenTracking) {

    override fun onCreate() {
        // super runs first so the notification listener is registered before the launch events are
        // logged.
        super.onCreate()
        analyticsTracker.trackLaunchChargingScreen()
        analyticsTracker.trackUserChargesPhoneWithChargeScreen()
    }

    override fun onStart() {
        target?.showBannerAds(BannerPlacement.CHARGING_SCREEN)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        analyticsTracker.trackChargingScreenNotificationClick()
    }

    override fun trackScreenOpened() {
        // Success needs no handling; the subscription is kept by the base presenter.
        addSubscription(
            screenTracking.trackChargingScreenOpened()
                .subscribe({ }, { Timber.e(it) })
        )
    }

    open fun onSpecialBonusClicked() {
        // The click is tracked before the special bonus view opens.
        analyticsTracker.trackSpecialBonusClick()
        target?.openSpecialBonusView()
    }
}
