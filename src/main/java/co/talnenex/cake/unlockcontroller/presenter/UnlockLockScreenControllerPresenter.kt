/*
 * Specializes the unlock controller presenter for the lock screen. It forwards its injected
 * dependencies unchanged to the base presenter, and reports whether the user chose to unlock the
 * phone or to open the offer as separate analytics events.
 */
package co.talnenex.cake.unlockcontroller.presenter

import com.jakewharton.rxrelay2.PublishRelay
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.lockscreen.LockScreenRepository
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate as OfferTooltipText
import co.talnenex.cake.utils.TimerFactory
import javax.inject.Inject

class UnlockLockScreenControllerPresenter @Inject constructor(
		lockScreenBonusesInteractor: LockScreenRepository,
		analyticsTracker: AnalyticsTracker,
		timerProvider: TimerFactory,
		offerTooltipTextUpdateRelay: PublishRelay<OfferTooltipText>
) : UnlockControllerPresenter(lockScreenBonusesInteractor, analyticsTracker, timerProvider, offerTooltipTextUpdateRelay) {

	override fun onUnlockSelected() {
		analyticsTracker.trackLockScreenUnlockPhone()
	}

	override fun onOfferSelected() {
		analyticsTracker.trackLockScreenOpenOffer()
	}
}
