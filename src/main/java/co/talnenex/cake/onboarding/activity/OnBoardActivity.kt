/*
 * Runs the onboarding sign-up screen. It passes user actions to the injected OnBoardPresenter and
 * shows the errors that the presenter reports back through VerificationView. onCreate hands the
 * launch intent to the presenter for deep-link handling and starts time-on-screen tracking. The
 * sign-up, social-login and link handlers are attached only when showResend runs. Intents the
 * presenter starts through handleResult come back in onActivityResult. From there they go to the
 * Facebook button, and to the Google flow when the request code matches.
 */
package co.talnenex.cake.onboarding.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.api.ApiError
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.auth.screen.VerificationView
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.extensions.setFont
import co.talnenex.cake.onboarding.interactor.GoogleLoginInteractor
import co.talnenex.cake.onboarding.presenter.OnBoardPresenter
import co.talnenex.cake.utils.FontType
import co.talnenex.cake.utils.PreferencesManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_on_board.*

class OnBoardActivity : BaseActivity<OnBoardPresenter, VerificationView>(), VerificationView {
    @Inject
    lateinit var screenTrackingPresenter: ScreenTrackingPresenter

    @Inject
    lateinit var preferencesManager: PreferencesManager

    // Fills the lateinit @Inject fields from the app component; reading either field before this
    // runs throws.
    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun showPhoneError(message: String) {
        showErrorMessageDialog(getString(R.string.alert), message)
    }

    // The dialog cannot be cancelled, so the user must pick a button. The negative button passes
    // whatever email is currently typed to the presenter's email-login path.
    override fun showCodeError(message: String) {
        with(AlertDialog.Builder(this)) {
            setCancelable(false)
            setTitle(getString(R.string.alert))
            setMessage(message)
            setPositiveButton(R.string.ok, DismissClickListener)
            setNegativeButton(R.string.login_camel_case) { _: DialogInterface, _: Int ->
                presenter.openLoginWithEmail(email_edit_text.text.toString())
            }
            show()
        }
    }

    // Until this runs, none of the screen's buttons respond to taps.
    override fun showResend() {
        submit_sign_up_layout.setOnClickListener {
            presenter.submitSignUp(first_name_edit_text.text.toString(), email_edit_text.text.toString(), password_edit_text.text.toString())
        }
        // The presenter itself receives the Facebook button's callbacks.
        facebook_login_button.setListener(presenter)
        // The application context is passed rather than the activity.
        google_sign_in_layout.setOnClickListener { presenter.startGoogleSignIn(applicationContext) }

        login_linear_layout.setOnClickListener { presenter.openLogin() }
        privacy_policy_text_view.setOnClickListener { presenter.openPrivacyPolicy() }
        terms_of_use_text_view.setOnClickListener { presenter.openTermsOfUse() }
        sign_up_with_email_text_view.setFont(FontType.MONSTERRAT_EXTRA_BOLD)

        // INVISIBLE hides the login option but keeps its layout space.
        if (preferencesManager.isCurrent) login_linear_layout.visibility = View.INVISIBLE
    }

    // The presenter starts its intents through this method. Each result returns to
    // onActivityResult with the same requestCode.
    override fun handleResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebook_login_button.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the Facebook button. Only request code RC_SIGN_IN reaches the Google
        // handler, so a Google sign-in intent launched through handleResult must use that code.
        if (requestCode == GoogleLoginInteractor.RC_SIGN_IN) presenter.handleGoogleResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.handleDeepLink(intent)

        screenTrackingPresenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_ONBOARDING)
    }

    override fun getViewResourceId(): Int {
        return R.layout.activity_on_board
    }

    // API errors go back to the presenter, which decides how to present them.
    override fun showApiErrorMessage(error: ApiError) {
        presenter.showApiError(error)
    }

    override fun showConnectionErrorMessage(onMessageDismissed: () -> Unit) {
        super.showConnectionErrorMessage(onMessageDismissed)
    }

    // The message is rendered to text with this activity as context. It is shown in the same alert
    // as phone errors.
    override fun showError(message: ErrorMessage) {
        showPhoneError(message.toText(this))
    }

    // The incoming message is ignored; the dialog always shows the please_wait string.
    override fun showProgressDialog(message: String) {
        super.showProgressDialog(getString(R.string.please_wait))
    }

    // A stateless listener that only closes the dialog, so one instance serves every dialog.
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
}
