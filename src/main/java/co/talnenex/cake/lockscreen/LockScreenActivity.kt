package co.talnenex.cake.lockscreen

import co.giftloop.R
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.chargingscreen.ChargingScreenActivity

/**
 * The lock screen: the charging screen's overlay over the keyguard, with the lock-screen swipe
 * control and card stack, opened by the lock-phone service when the screen goes off.
 */
class LockScreenActivity : ChargingScreenActivity() {

    override val placement = CardStackPlacement.LOCK_SCREEN

    override fun getViewResourceId() = R.layout.activity_lock_screen
}
