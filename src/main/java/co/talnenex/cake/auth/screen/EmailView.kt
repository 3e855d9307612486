package co.talnenex.cake.auth.screen

import android.content.Intent
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.view.BaseView

/**
 * The e-mail log-in screen as LoginPresenter drives it (LoginActivity).
 */
interface EmailView : BaseScreenView, BaseView {
    fun getIntent(): Intent?
    fun setEmail(emailText: String?)
    fun setEmailError(message: String)
    fun setLoading(visible: Boolean)
    fun showError(errorMessage: ErrorMessage)
    fun showProgress()
    fun hideProgress()
    fun showKeyboard()
    fun handleResult(signInIntent: Intent, code: Int)
}
