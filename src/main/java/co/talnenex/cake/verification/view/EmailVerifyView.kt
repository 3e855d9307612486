package co.talnenex.cake.verification.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.view.BaseView

/**
 * What EmailVerifyPresenter drives on EmailVerifyActivity.
 */
interface EmailVerifyView : LifecycleOwner, BaseView {
    fun setEmailInput(email: String)
    fun onEmailVerified()
    fun openPhoneVerify()
    fun showMailAlert()
    fun showAlert(message: String)
    fun showError(errorMessage: ErrorMessage)
    fun startResendTimer()
}
