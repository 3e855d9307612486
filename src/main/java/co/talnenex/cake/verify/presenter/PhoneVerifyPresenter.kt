/*
 * Drives the phone verification screen. loadUserPhone fills the field from the stored user.
 * verifyPhone strips formatting from the typed number and sends it through UserDataVerify behind a
 * progress dialog, then either exits the screen or reports the failure. Analytics record the
 * outcome of each attempt.
 */
package co.talnenex.cake.verify.presenter

import android.text.TextUtils
import android.util.Log

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.ApiErrorException
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.User
import co.talnenex.cake.verification.interactor.UserDataVerify
import co.talnenex.cake.verification.view.PhoneVerifyView
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.profile.interactor.LogoutInteractor
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.utils.ProgressDialogCompletableTransformer
import co.talnenex.cake.utils.ProgressDialogObservableTransformer

import javax.inject.Inject

class PhoneVerifyPresenter
@Inject
constructor(private val userDataVerify: UserDataVerify, private val getUser: GetUser, private val logout: LogoutInteractor, private val androidUtils: AndroidUtils, private val preferencesManager: PreferencesManager, val analyticsTracker: AnalyticsTracker) : BasePresenter<PhoneVerifyView>() {

    // Strips the formatting characters from the entered phone number
    private fun formatPhone(phone: String): String {
        // Only parentheses, hyphens and spaces are removed, so "(12) 345-67" becomes "1234567";
        // plus signs and dots stay, and the final trim only catches other edge whitespace such as
        // tabs or newlines.
        return phone.replace("(", "")
                .replace(")", "")
                .replace("-", "")
                .replace(" ", "").trim()
    }

    fun loadUserPhone() {
        addSubscription(getUser.execute().compose<User>(ProgressDialogObservableTransformer<User>(target)).subscribe({ user ->
            if (!TextUtils.isEmpty(user.phone)) {
                target?.setPhoneText(user.phone)
            }
        }, { Log.e("USPHONE", "loadUserPhone() error", it) }))
    }

    fun logout() {
        logout.logout()
    }

    fun verifyPhone(value: String) {
        // The log gets the raw typed value; the request below gets the stripped one.
        Log.d("USPHONE", "handleVerifyPhone() " + value)
        addSubscription(userDataVerify.phoneVerify(formatPhone(value))
                .compose(ProgressDialogCompletableTransformer(target))
                .subscribe({
                    // Success records the event and exits without touching the next button.
                    analyticsTracker.trackVerifyPhoneDone()
                    target?.exitScreen()
                }, {
                    analyticsTracker.trackVerifyPhoneFail()
                    if (it is ApiErrorException) {
                        // Error 40121 shows the server's message and returns, so setNextEnabled
                        // is skipped. Every other error, API or not, ends in
                        // setNextEnabled(true).
                        if (it.apiError.code == 40121) {
                            target?.showError(it.apiError.errorMessage)
                            return@subscribe
                        }
                    }
                    target?.setNextEnabled(true)
                }))
    }

    companion object
}
