/*
 * Runs an email-verification screen whose behaviour is chosen by the "type_screen" intent extra:
 * "login", "edit" or "mail_incorrect". onCreate attaches this view to the presenter, reads the
 * extras, binds the click handlers and then picks a mode. In login and edit mode it submits the
 * email, shows the verify layout and starts a 60-second countdown that keeps resend and edit
 * disabled. In mail_incorrect mode it opens the edit layout instead. The presenter reports back
 * through the view callbacks, and silentMode, set on success, keeps the back navigation that
 * follows from being tracked as a skip.
 */
package co.talnenex.cake.verify.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.verification.view.EmailVerifyView
import co.talnenex.cake.onboarding.activity.LoginActivity
import co.talnenex.cake.sense360.Sense360Impl
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.verify.presenter.EmailVerifyPresenter

import kotlinx.android.synthetic.main.activity_email_verify.*

import javax.inject.Inject

class EmailVerifyActivity : BaseActivity<EmailVerifyPresenter, EmailVerifyView>(), EmailVerifyView {

    companion object

    @Inject
    lateinit var emailVerifyPresenter: EmailVerifyPresenter

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private var email: String = ""

    /**
     * Becomes true only in onEmailVerified and is reset in onDestroy, so skip events fire only
     * when the user leaves without verifying.
     */
    private var silentMode = false

    private fun setSilentMode(silent: Boolean) {
        silentMode = silent
    }

    override fun getViewResourceId(): Int = R.layout.activity_email_verify

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideKeyboard()

        // The presenter must have its target before initScreenType calls submitEmail, so this call
        // has to precede the mode setup.
        emailVerifyPresenter.takeTarget(this)
        getData()
        bindClickListeners()
        initScreenType()
    }

    override fun onDestroy() {
        setSilentMode(false)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Any other typeScreen value, including the empty string from a missing extra, matches no
        // branch, so the back press is swallowed.
        when (typeScreen) {
            "login" -> {
                if (!silentMode) analyticsTracker.trackVerifyMailNewUserSkip()
                openWelcomeScreenAndClearBackStack()
                overridePendingTransition(0, 0)
            }

            "edit" -> {
                if (!silentMode) analyticsTracker.trackVerifyMailExistingUserSkip()
                super.onBackPressed()
            }

            "mail_incorrect" -> {
                if (!silentMode) analyticsTracker.trackVerifyIncorrectMailSkip()
                super.onBackPressed()
            }
        }
    }

    private fun getData() {
        // Missing extras fall back to empty strings, so no mode in initScreenType matches and the
        // layout stays as inflated.
        typeScreen = intent.getStringExtra("type_screen") ?: ""
        email = intent.getStringExtra("email") ?: ""
    }

    private fun bindClickListeners() {
        iv_back.setOnClickListener { onBackPressed() }

        verify_next.setOnClickListener {
            emailVerifyPresenter.checkVerifyStatus()
        }

        update_resend_verify_email.setOnClickListener {
            emailVerifyPresenter.resendVerificationLink()
        }

        edit_verify_email.setOnClickListener { showEditEmailLayout() }

        update_verify_email.setOnClickListener {
            // The trimmed text must match Patterns.EMAIL_ADDRESS. The local email is updated
            // before showVerifyEmailLayout, but the description still prefers
            // preferencesManager.email when that is non-empty.
            if (Patterns.EMAIL_ADDRESS.matcher(et_update_verify_email.text.toString().trim()).matches() && et_update_verify_email.text.toString() != "") {
                hideKeyboard()
                email = et_update_verify_email.text.toString().trim()
                emailVerifyPresenter.verifyEmailIfValid(et_update_verify_email.text.toString().trim())
                showVerifyEmailLayout()
            } else {
                // For example, "abc" reports EMAIL_ERROR, while "   " trims to empty and reports
                // EMAIL_BLANK.
                if (et_update_verify_email.text.toString().trim().isNotEmpty()) showError(ErrorMessage.EMAIL_ERROR)
                else showError(ErrorMessage.EMAIL_BLANK)
            }
        }

        back_email_verify.setOnClickListener {
            // Outside mail_incorrect this returns to the verify layout. In mail_incorrect mode the
            // screen leaves through super.onBackPressed, so the overridden skip tracking is not
            // run.
            if (typeScreen != "mail_incorrect") {
                et_update_verify_email.setText("")
                hideKeyboard()
                showVerifyEmailLayout()
            } else {
                super.onBackPressed()
            }
        }
    }

    private fun initScreenType() {
        when (typeScreen) {
            "login" -> {
                analyticsTracker.trackVerifyMailNewUserStart()
                hideKeyboard()
                emailVerifyPresenter.submitEmail(email)
                showVerifyEmailLayout()
                // Resend and edit stay disabled from the first tick until onFinish re-enables
                // them.
                startResendTimer()
            }

            "edit" -> {
                analyticsTracker.trackVerifyMailExistingUserStart()
                hideKeyboard()
                emailVerifyPresenter.submitEmail(email)
                showVerifyEmailLayout()
                startResendTimer()
            }

            "mail_incorrect" -> {
                analyticsTracker.trackVerifyIncorrectMailStart()
                // This mode neither submits an email nor starts the countdown, so resend is
                // enabled only as far as the inflated layout allows.
                showEditEmailLayout()
            }
        }
    }

    private fun hasEmail() = email.isNotBlank()

    override fun startResendTimer() {
        resendTimer.start()
    }

    // Keeps resend and edit disabled for 60 seconds, showing the remaining seconds
    private val resendTimer = object : CountDownTimer(60000, 1000) {
        // Holds millisUntilFinished from the latest tick.
        var lastTick: Long = 0L

        override fun onFinish() {
            // Returns early while the activity is finishing, so the buttons are not restyled on a
            // closing screen.
            if (isFinishing) return
            setResendButtonEnabled(true)
        }

        override fun onTick(millisUntilFinished: Long) {
            lastTick = millisUntilFinished
            if (isFinishing) return
            setResendButtonEnabled(false)
            // Integer division truncates the seconds; for example, 42500 ms remaining displays
            // "42".
            tv_verify_email_timer.text = getString(R.string.timer_confirm_email, (millisUntilFinished / 1000).toString())
        }
    }

    override fun showAlert(message: String) = showAlertDialog(
            title = getString(R.string.alert),
            message = message
    )

    private fun showAlertDialog(title: String, message: String) {
        AlertDialog.Builder(this).apply {
            setCancelable(false)
            setTitle(title)
            setMessage(message)
            // The dialog is not cancelable, so this button is the only way out. It opts out of
            // Sense360, logs out through the presenter and starts LoginActivity with CLEAR_TASK
            // and NEW_TASK, which clears the existing task.
            setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                Sense360Impl.optOut(applicationContext)
                presenter.logout()
                Intent(navigatorSource, LoginActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(this)
                }
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * A true argument enables both buttons with a blue background and white text. A false argument
     * disables them with a gray background and blue text. Resend and edit always change state
     * together.
     */
    private fun setResendButtonEnabled(stateTimer: Boolean) {
        val underlineBackground = if (stateTimer) ContextCompat.getDrawable(this, R.drawable.shape_deep_blue_color_button)
        else ContextCompat.getDrawable(this, R.drawable.shape_deep_gray_color_button)
        val textColor = if (stateTimer) ContextCompat.getColor(this, R.color.white)
        else ContextCompat.getColor(this, R.color.color_blue_button)

        update_resend_verify_email.background = underlineBackground
        tv_update_resend_verify_email.setTextColor(textColor)
        edit_verify_email.background = underlineBackground
        tv_edit_verify_email.setTextColor(textColor)

        edit_verify_email.isClickable = stateTimer
        update_resend_verify_email.isClickable = stateTimer
    }

    override fun showError(errorMessage: ErrorMessage) = Toast.makeText(this, errorMessage.toText(this), Toast.LENGTH_LONG).show()

    private fun showEditEmailLayout() {
        verify_email_describe.text = getString(R.string.update_email_verify_describe)
        et_update_verify_email.visibility = View.VISIBLE
        // Prefills the input with the current email so the user edits it rather than retyping it.
        et_update_verify_email.setText(email)
        update_resend_verify_email.visibility = View.GONE
        edit_verify_email.visibility = View.GONE
        verify_next.visibility = View.GONE
        back_email_verify.visibility = View.VISIBLE
        update_verify_email.visibility = View.VISIBLE
    }

    private fun showVerifyEmailLayout() {
        when {
            // The description uses the stored preference email first, then the local email, and
            // finally generic text when both are empty.
            preferencesManager.email != "" -> verify_email_describe.text = getString(R.string.email_verify_describe, preferencesManager.email)
            hasEmail() -> verify_email_describe.text = getString(R.string.email_verify_describe, email)
            else -> verify_email_describe.text = getString(R.string.email_verify_describe_user_mail_empty)
        }
        et_update_verify_email.visibility = View.INVISIBLE
        update_resend_verify_email.visibility = View.VISIBLE
        edit_verify_email.visibility = View.VISIBLE
        verify_next.visibility = View.VISIBLE
        back_email_verify.visibility = View.GONE
        update_verify_email.visibility = View.GONE
    }

    override fun setEmailInput(email: String) {
        // Only login mode lets the presenter prefill the input; edit and mail_incorrect ignore it.
        if (typeScreen == "login") et_update_verify_email.setText(email)
    }

    override fun onEmailVerified() {
        // Leaving after a successful verification must not be tracked as a skip
        setSilentMode(true)

        when (typeScreen) {
            "login" -> {
                analyticsTracker.trackVerifyNewMailDone()
                if (!preferencesManager.isSense360Wathed) {
                    // A user who has not yet seen the Sense360 screen is routed there, and
                    // everyone else goes straight home, both with the back stack cleared.
                    openSense360ScreenAndClearBackStack("login")
                } else {
                    openHomeScreenAndClearBackStack()
                }
            }
            "edit" -> {
                analyticsTracker.trackVerifyCurrentMailDone()
                // Because silentMode is already true, this back press only calls
                // super.onBackPressed without logging a skip, and finish closes the screen.
                onBackPressed()
                finish()
            }

            "mail_incorrect" -> {
                analyticsTracker.trackVerifyCurrentMailDone()
                onBackPressed()
                finish()
            }
        }
    }

    override fun showMailAlert() = Toast.makeText(this, getString(R.string.mail_alert), Toast.LENGTH_LONG).show()

    override fun openPhoneVerify() {
        // The presenter is torn down before navigating, and the phone screen is opened in login
        // mode with an empty phone number.
        presenter.onDestroy()
        Intent(navigatorSource, PhoneVerifyActivity::class.java).run {
            putExtra("type_screen", "login")
            putExtra("phone", "")
            startActivity(this)
        }
        finish()
    }
}
