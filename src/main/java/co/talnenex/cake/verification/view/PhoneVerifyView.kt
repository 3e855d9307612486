package co.talnenex.cake.verification.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.BaseView

/**
 * What PhoneVerifyPresenter drives on PhoneVerifyActivity.
 */
interface PhoneVerifyView : LifecycleOwner, BaseView {
    fun setPhoneText(phone: String)
    fun exitScreen()
    fun showError(message: String)
    fun setNextEnabled(sate: Boolean)
}
