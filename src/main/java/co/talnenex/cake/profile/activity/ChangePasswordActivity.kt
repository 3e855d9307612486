/*
 * Lets the user change their password from a form with current, new and repeated password fields.
 * On submit the three fields are read as plain strings and all passed to the presenter, which
 * decides what happens next; the close button is also handed to the presenter. The presenter
 * answers through the ScreenView callbacks, where reload reports success and showError reports a
 * failure, each as a short toast.
 */
package co.talnenex.cake.profile.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.profile.presenter.ChangePasswordPresenter
import co.talnenex.cake.settings.view.ScreenView

class ChangePasswordActivity : BaseActivity<ChangePasswordPresenter, ScreenView>(), ScreenView {

    /**
     * reload serves here as the success signal and shows a confirmation toast; nothing on screen
     * is refreshed.
     */
    override fun reload() {
        Toast.makeText(
            this,
            getString(R.string.password_changed_successfully),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun getViewResourceId(): Int = R.layout.activity_changepassword

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No check happens here: empty fields go through as empty strings, and comparing the new
        // password with its repeat is left to submitPasswords.
        findViewById<ImageView>(ViewIds.submitButton).setOnClickListener {
            val original = findViewById<EditText>(ViewIds.inputCurrentPassword).text.toString()
            val new = findViewById<EditText>(ViewIds.inputNewPassword).text.toString()
            val newRepeat = findViewById<EditText>(ViewIds.inputConfirmPassword).text.toString()
            presenter.submitPasswords(original, new, newRepeat)
        }

        findViewById<ImageView>(ViewIds.closeButton).setOnClickListener { presenter.close() }
    }

    /**
     * The ErrorMessage is turned into text with this activity as context and shown briefly.
     */
    override fun showError(message: ErrorMessage) {
        Toast.makeText(
            this,
            message.toText(this),
            Toast.LENGTH_SHORT
        ).show()
    }

}
