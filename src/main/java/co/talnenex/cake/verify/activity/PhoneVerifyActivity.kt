/*
 * Screen where the user confirms a phone number, either after login or while editing an account,
 * depending on the type_screen extra. On create it binds the presenter and attaches a
 * PhoneTextWatcher whose validity reports restyle the Next button. It then fills in the number
 * from the intent, or asks the presenter to load it. Tapping Next hands the field's text to the
 * presenter. The presenter answers through the view methods, which include exitScreen, showError,
 * setPhoneText and setNextEnabled.
 */
package co.talnenex.cake.verify.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.verification.view.PhoneVerifyView
import co.talnenex.cake.onboarding.activity.LoginActivity
import co.talnenex.cake.sense360.Sense360Impl
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.verify.presenter.PhoneVerifyPresenter
import kotlinx.android.synthetic.main.activity_phone_verify.*
import javax.inject.Inject

class PhoneVerifyActivity : BaseActivity<PhoneVerifyPresenter, PhoneVerifyView>(), PhoneVerifyView,
    PhoneValidityListener {

    @Inject
    lateinit var phoneVerifyPresenter: PhoneVerifyPresenter
    @Inject
    lateinit var preferencesManager: PreferencesManager
    @Inject
    lateinit var androidUtils: AndroidUtils
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private lateinit var phone: String

    private var enteredPhone: String = ""

    /**
     * exitScreen sets this to true so that a later back press after a finished verification is not
     * tracked as a skip. onDestroy sets it back to false.
     */
    private var mIsResumeBlocked = false

    companion object {}

    override fun getViewResourceId() = R.layout.activity_phone_verify

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is bound before readIntentExtras, which may call loadUserPhone.
        phoneVerifyPresenter.takeTarget(this)
        // The watcher is attached before the field is filled in. As a result, setText on a
        // passed-in phone already runs validation and sets the button's look.
        verify_phone.addTextChangedListener(PhoneTextWatcher(this, verify_phone, androidUtils))
        hideKeyboard()
        readIntentExtras()
        setupListeners()
    }

    private fun trackScreenView() {
        // Only "login" and "edit" are tracked. Any other value, including the empty string used
        // when the extra is missing, tracks nothing.
        when (typeScreen) {
            "login" -> {
                analyticsTracker.trackVerifyPhoneNewUserStart()
            }
            "edit" -> {
                analyticsTracker.trackVerifyPhoneExistingUserStart()
            }
            else -> {
                // Do nothing.
            }
        }
    }

    override fun onPhoneValidityChanged(isValid: Boolean) {
        updateNextButton(isValid)
    }

    override fun showError(message: String) {
        showConfirmDialog(getString(R.string.alert), message)
    }

    override fun exitScreen() {
        // This runs first so that the back navigation below is not counted as a skip.
        mIsResumeBlocked = true
        Log.d("CheckEmailButton", "EmailVerify Activity TypeScreen = ${typeScreen}")
        when (typeScreen) {
            "login" -> {
                if (!preferencesManager.isSense360Wathed) {
                    openSense360ScreenAndClearBackStack("login")
                } else {
                    openHomeScreenAndClearBackStack()
                }
            }
            "edit" -> {
                // Calling super skips this class's onBackPressed override, so no skip event is
                // sent.
                super.onBackPressed()
            }
        }
        // The presenter is released and the activity finishes for every screen type, including
        // ones that match neither branch.
        phoneVerifyPresenter.onDestroy()
        finish()
    }

    override fun onBackPressed() {
        when (typeScreen) {
            "login" -> {
                if (!mIsResumeBlocked) {
                    analyticsTracker.trackVerifyPhoneNewUserSkip()
                }

                // A back press during the login flow returns to the welcome screen with no
                // transition animation, instead of returning to the previous activity.
                openWelcomeScreenAndClearBackStack()
                overridePendingTransition(0, 0)
            }
            "edit" -> {
                if (!mIsResumeBlocked) {
                    analyticsTracker.trackVerifyPhoneExistingUserSkip()
                }
                super.onBackPressed()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onDestroy() {
        mIsResumeBlocked = false
        super.onDestroy()
    }

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    private fun readIntentExtras() {
        // A missing extra becomes an empty string. An empty typeScreen falls through every
        // when-branch in this class.
        phone = intent.getStringExtra("phone") ?: ""
        typeScreen = intent.getStringExtra("type_screen") ?: ""

        // If the phone is blank or only whitespace, it is loaded through the presenter. Otherwise
        // enteredPhone is read back from the field, so it holds the text after setPhoneText has
        // removed the percent_phone marker.
        if (phone.trim().isNotEmpty()) {
            setPhoneText(phone)
            enteredPhone = verify_phone.text.toString()
        } else {
            phoneVerifyPresenter.loadUserPhone()
        }
    }

    private fun showConfirmDialog(title: String, message: String) {
        val builder = AlertDialog.Builder(this)
        // The dialog cannot be dismissed without pressing OK. Pressing OK opts out of Sense360,
        // logs out and starts LoginActivity in a new, cleared task, so every showError ends the
        // session.
        builder.setCancelable(false)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.ok)) { dialog: DialogInterface, _: Int ->
            Sense360Impl.optOut(applicationContext)
            phoneVerifyPresenter.logout()
            val intent = Intent(navigatorSource, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
            dialog.dismiss()
        }
        builder.show()
    }

    private fun setupListeners() {
        trackScreenView()
        whiteBack.setOnClickListener {
            onBackPressed()
        }
        verify_next.setOnClickListener {
            // The button is disabled before the request so that repeated taps don't send it again.
            // It stays disabled until the watcher or setNextEnabled turns it back on.
            updateNextButton(false)
            verify_next.isEnabled = false
            enteredPhone = verify_phone.text.toString()
            phoneVerifyPresenter.verifyPhone(enteredPhone)
        }
    }

    /**
     * If true, the button gets a blue background and white text and can be clicked. If false, it
     * gets a gray background and blue text and is disabled.
     */
    fun updateNextButton(state: Boolean) {
        val btnBackground: Drawable? =
            ContextCompat.getDrawable(
                this, if (state) R.drawable.shape_deep_blue_color_button
                else R.drawable.shape_deep_gray_color_button
            )


        val textColor: Int =
            ContextCompat.getColor(this, if (state) R.color.white else R.color.color_blue_button)


        verify_next.background = btnBackground
        phone_next_text.setTextColor(textColor)

        verify_next.isClickable = state
        verify_next.isEnabled = state
    }

    override fun setNextEnabled(sate: Boolean) {
        updateNextButton(sate)
        verify_next.isEnabled = sate
    }

    override fun setPhoneText(phone: String) {
        if (phone.trim().isNotEmpty()) {
            // Every occurrence of the percent_phone string is removed before the number is shown.
            // Text without that string, or blank text, is shown unchanged.
            if (phone.contains(getString(R.string.percent_phone))) {
                verify_phone.setText(phone.replace(getString(R.string.percent_phone), ""))
                return
            }
        }
        verify_phone.setText(phone)
    }
}
