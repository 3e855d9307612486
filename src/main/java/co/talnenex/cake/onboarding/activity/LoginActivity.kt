/*
 * Login screen that wires its views to LoginPresenter and renders what the presenter sends back
 * through the EmailView methods. Taps on the email, Facebook, Google, close, forgot-password and
 * password-toggle controls go straight to the presenter. For Google, the presenter hands back an
 * intent that this activity launches, and the result is routed back in onActivityResult. One error
 * text view shows API, presenter and email errors, and any edit to either input field clears it.
 * preferencesManager and screenTrackingPresenter are lateinit, so inject() must have run before
 * onCreate reads them.
 */
package co.talnenex.cake.onboarding.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.api.ApiError
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.auth.screen.EmailView
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.extensions.setFonts as applyFont
import co.talnenex.cake.extensions.startCoinsAnimation
import co.talnenex.cake.onboarding.interactor.GoogleLoginInteractor
import co.talnenex.cake.onboarding.presenter.LoginPresenter
import co.talnenex.cake.onboarding.view.LoginFacebookButton
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.utils.FontType
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

class LoginActivity : BaseActivity<LoginPresenter, EmailView>(), EmailView, TextWatcher {

    @Inject
    lateinit var screenTrackingPresenter: ScreenTrackingPresenter
    @Inject
    lateinit var preferencesManager: PreferencesManager


    override fun getViewResourceId(): Int = R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Email and password are read when the button is tapped, not when the listener is set, so
        // the presenter always gets the current field text.
        findViewById<ConstraintLayout>(ViewIds.login_button).setOnClickListener {
            presenter.submitLogin(findViewById<EditText>(ViewIds.login_et_email).text.toString(),
                    findViewById<EditText>(ViewIds.login_et_password).text.toString())
        }

        // The presenter is the Facebook button's listener; the button also needs onActivityResult
        // forwarded to it, which happens further down.
        findViewById<LoginFacebookButton>(ViewIds.login_facebook_button).setListener(presenter)

        findViewById<ConstraintLayout>(ViewIds.google_login_button).setOnClickListener{
            presenter.startGoogleSignIn(applicationContext)
        }

        setStatusBarColor(R.color.main_grey)

        findViewById<ImageView>(ViewIds.login_close_image_view).setOnClickListener {
            presenter.closeLogin()
        }

        findViewById<TextView>(ViewIds.forgot_password_text_view).setOnClickListener {
           presenter.onForgotPasswordClicked()
        }
        // When isCurrent is true the forgot-password link is hidden with INVISIBLE, so it keeps
        // its space and the constraints around it do not shift.
        if (preferencesManager.isCurrent) {
            findViewById<TextView>(ViewIds.forgot_password_text_view).visibility = View.INVISIBLE
        }

        findViewById<TextView>(ViewIds.password_toggle_text_view).setOnClickListener {
            presenter.togglePasswordVisibility()
        }

        // Both fields share this activity as TextWatcher; only onTextChanged does work, clearing
        // the error text on every change in either field.
        findViewById<EditText>(ViewIds.login_et_email).addTextChangedListener(this)
        findViewById<EditText>(ViewIds.login_et_password).addTextChangedListener(this)
        setupFonts()

        screenTrackingPresenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_LOG_IN)
    }

    private fun setupFonts() {
        applyFont(FontType.MONSTERRAT_BOLD, findViewById(ViewIds.login_et_email_hint), findViewById(ViewIds.login_tv_password_hint))
        applyFont(FontType.MONSTERRAT_EXTRA_BOLD, findViewById(ViewIds.login_with_email_text_view), findViewById(ViewIds.signup_title))
        applyFont(FontType.ROBOT_REGULAR, findViewById(ViewIds.login_et_email), findViewById(ViewIds.login_et_password))
        findViewById<TextView>(ViewIds.sign_up_with_facebook_text_view).text = getString(R.string.log_in_with_facebook)
    }

    /**
     * statusBarColor exists only from API 21, hence the check. The translucent flag is cleared and
     * the system-bar-background flag added because the window does not draw statusBarColor without
     * them. Below API 21 the window is left unchanged.
     */
    private fun setStatusBarColor(@ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(baseContext, color)
        }
    }

    /**
     * Pre-fills the dialog's email field from the login email field. OK dismisses first, then
     * sends whatever the dialog field holds, edited or empty, to requestPasswordReset. Cancel has
     * no listener and only closes the dialog.
     */
    private fun LoginActivity.showForgotPasswordDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this@LoginActivity, R.style.ForgotPasswodDialogStyle)
        val mInflater = LayoutInflater.from(this)
        val view = mInflater.inflate(R.layout.dialog_forgot_password, null)
        val dialogEmailInput = view.findViewById<EditText>(R.id.dialog_input_email)
        dialogEmailInput.setText(findViewById<EditText>(ViewIds.login_et_email).text)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            presenter.requestPasswordReset(dialogEmailInput.text.toString())
        }
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel),null)
        alertDialogBuilder.show()
    }

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun setEmailError(message: String) {
        findViewById<TextView>(ViewIds.error_message_text_view).text = message
    }

    /**
     * true shows the password in plain text and labels the toggle password_hide; false masks it
     * and labels it password_show. The cursor is moved to the end after each switch. The toggle is
     * underlined in both cases, and OR-ing the flag makes repeated calls harmless.
     */
    override fun setLoading(visible: Boolean) {
        if (visible) {
            findViewById<TextView>(ViewIds.password_toggle_text_view).text = getString(R.string.password_hide)
            findViewById<EditText>(ViewIds.login_et_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            findViewById<EditText>(ViewIds.login_et_password).setSelection(findViewById<EditText>(ViewIds.login_et_password).text.length)
        } else {
            findViewById<TextView>(ViewIds.password_toggle_text_view).text = getString(R.string.password_show)
            findViewById<EditText>(ViewIds.login_et_password).transformationMethod = PasswordTransformationMethod.getInstance()
            findViewById<EditText>(ViewIds.login_et_password).setSelection(findViewById<EditText>(ViewIds.login_et_password).text.length)
        }
        findViewById<TextView>(ViewIds.password_toggle_text_view).paintFlags = findViewById<TextView>(ViewIds.password_toggle_text_view).paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun showApiErrorMessage(apiError: ApiError) {
        setEmailError(apiError.errorMessage)
    }

    /**
     * Launches the sign-in intent for a result; the answer comes back through onActivityResult
     * with this same code.
     */
    override fun handleResult(signInIntent: Intent, code: Int) {
        startActivityForResult(signInIntent, code)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        findViewById<TextView>(ViewIds.error_message_text_view).text = ""
    }

    /**
     * Every result goes to the Facebook button first, whatever its request code, and only results
     * with RC_SIGN_IN are then passed to the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        findViewById<LoginFacebookButton>(ViewIds.login_facebook_button).onActivityResult(requestCode, resultCode, data)
        // request code of the Google sign-in flow
        if (requestCode == GoogleLoginInteractor.RC_SIGN_IN) {
            presenter.handleGoogleResult(requestCode, resultCode, data)
        }
    }

    /**
     * Presenter errors are turned into text with this activity as context and appear in the same
     * view as API errors.
     */
    override fun showError(errorMessage: ErrorMessage) {
        setEmailError(errorMessage.toText(this))
    }

    /**
     * Opens the forgot-password dialog built above.
     */
    override fun showProgress() {
        showForgotPasswordDialog()
    }

    /**
     * Starts the coin animation on the blurred coin image.
     */
    override fun hideProgress() {
        findViewById<ImageView>(ViewIds.login_coinblur_image_view).startCoinsAnimation()
    }

    /**
     * Fills the email field and moves focus to the password field so it can be typed next; a null
     * email leaves the field empty.
     */
    override fun setEmail(emailText: String?) {
        findViewById<EditText>(ViewIds.login_et_email).setText(emailText)
        findViewById<EditText>(ViewIds.login_et_password).requestFocus()
    }

    /**
     * Shows a short toast saying the reset email was sent.
     */
    override fun showKeyboard() {
        Toast.makeText(this,  getString(R.string.email_sent_successfully), Toast.LENGTH_SHORT).show()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

}
