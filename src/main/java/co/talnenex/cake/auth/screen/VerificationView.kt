package co.talnenex.cake.auth.screen

import android.content.Intent
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.view.BaseView

/**
 * The sign-up screen as OnBoardPresenter drives it (OnBoardActivity).
 */
interface VerificationView : BaseScreenView, BaseView {
    fun showError(message: ErrorMessage)
    fun showPhoneError(message: String)
    fun showCodeError(message: String)
    fun showResend()
    fun handleResult(intent: Intent, requestCode: Int)
}
