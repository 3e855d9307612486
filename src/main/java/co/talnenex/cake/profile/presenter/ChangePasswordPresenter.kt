/*
 * Checks a password-change form and, if it passes, sends the old and new passwords through the
 * ChangePassword interactor with a progress dialog, then reloads and finishes the screen on
 * success. Failures are only logged. Every view call goes through the nullable target, so it is
 * skipped when no view is attached.
 */
package co.talnenex.cake.profile.presenter

import android.text.TextUtils
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.settings.view.ScreenView
import co.talnenex.cake.profile.interactor.ChangePassword
import co.talnenex.cake.utils.ProgressDialogCompletableTransformer
import timber.log.Timber
import javax.inject.Inject

class ChangePasswordPresenter @Inject constructor(private val changePassword: ChangePassword) : BasePresenter<ScreenView>() {

	fun close() {
		target?.finish()
	}

	private fun validateInputs(oldPassword: String, newPassword: String, confirmPassword: String): Boolean {
		// Whitespace-only fields count as empty, but the untrimmed strings are compared and sent,
		// so " a" and "a" do not match.
		return if (TextUtils.isEmpty(oldPassword.trim())
			|| TextUtils.isEmpty(newPassword.trim())
			|| TextUtils.isEmpty(confirmPassword.trim())) {
			target?.showError(ErrorMessage.PASSWORD_ERROR)
			false
		} else if (newPassword != confirmPassword) {
			target?.showError(ErrorMessage.PASSWORD_NOT_SAME)
			false
		} else {
			true
		}
	}

	fun submitPasswords(oldPassword: String, newPassword: String, confirmPassword: String) {
		if (validateInputs(oldPassword, newPassword, confirmPassword)) {
			val body = ChangePassword.Body(oldPassword, newPassword)
			addSubscription(
				changePassword.changePassword(body)
					.compose(ProgressDialogCompletableTransformer(target))
					.subscribe(
							{
								target?.reload()
								target?.finish()
							},
							Timber::e
					)
			)
		}
	}

}
