/*
 * Charging-screen variant of the unlock controller view: it names its own layout and, outside the
 * layout editor's edit mode, injects itself from the app component, which fills fields such as
 * androidUtils.
 */
package co.talnenex.cake.unlockcontroller.view

import android.content.Context
import android.util.AttributeSet
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.unlockcontroller.presenter.UnlockChargingScreenControllerPresenter

class UnlockChargingScreenControllerView(context: Context,
                                         attr: AttributeSet?) : UnlockControllerView<UnlockChargingScreenControllerPresenter>(context, attr) {
    override val viewLayout: Int
        get() = R.layout.view_unlock_charging_screen_controller

    init {
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }
}
