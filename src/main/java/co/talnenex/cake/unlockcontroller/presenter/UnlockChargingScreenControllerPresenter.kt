/*
 * Gives the shared swipe-to-unlock presenter its charging-screen behaviour: each confirmed offer
 * or unlock swipe sends its own analytics event. Pause and resume are overridden with empty
 * bodies, so the base class's timer cancel and bonus reload never run here.
 */
package co.talnenex.cake.unlockcontroller.presenter

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.lockscreen.LockScreenRepository
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate as OfferTooltipText
import co.talnenex.cake.utils.TimerFactory
import javax.inject.Inject

class UnlockChargingScreenControllerPresenter @Inject constructor(
    lockScreenBonusesInteractor: LockScreenRepository,
    analyticsTracker: AnalyticsTracker,
    timerProvider: TimerFactory,
    offerTooltipTextUpdateRelay: com.jakewharton.rxrelay2.PublishRelay<OfferTooltipText>
) : UnlockControllerPresenter(lockScreenBonusesInteractor, analyticsTracker, timerProvider, offerTooltipTextUpdateRelay) {

    /**
     * Called from the base class once a left swipe on the offer button is confirmed, before any
     * offer request is sent.
     */
    override fun onOfferSelected() {
        analyticsTracker.trackChargingScreenOpenOffer()
    }

    /**
     * Called from the base class once a right swipe on the unlock button is confirmed, before the
     * listener is notified.
     */
    override fun onUnlockSelected() {
        analyticsTracker.trackChargingScreenUnlockPhone()
    }

    override fun onPause() {

    }

    override fun onResume() {

    }
}
