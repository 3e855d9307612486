/*
 * Lock-screen variant of the unlock controller view: it pairs the lock screen layout with the lock
 * screen presenter and skips injection in edit mode, so androidUtils stays unset there.
 */
package co.talnenex.cake.unlockcontroller.view

import android.content.Context
import android.util.AttributeSet
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.unlockcontroller.presenter.UnlockLockScreenControllerPresenter

class UnlockLockScreenControllerView(context: Context,
                                     attr: AttributeSet?) : UnlockControllerView<UnlockLockScreenControllerPresenter>(context, attr) {
    override val viewLayout: Int
        get() = R.layout.view_unlock_lock_screen_controller

    init {
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }
}
