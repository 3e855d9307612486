/*
 * Drives the email verification screen. It sends verification mails through UserDataVerify, reads
 * the stored user through GetUser, and reports results to the EmailVerifyView target and to
 * analytics. submitEmail stores the typed address in inputEmail and mails either the stored
 * address (blank input) or the typed one. checkVerifyStatus then compares the server user against
 * inputEmail to choose the next screen. On every send or resend path, only API error 40122 shows
 * the server's message to the user.
 */
package co.talnenex.cake.verify.presenter

import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.ApiErrorException
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.User
import co.talnenex.cake.verification.interactor.UserDataVerify
import co.talnenex.cake.verification.view.EmailVerifyView
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.profile.interactor.LogoutInteractor
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.utils.ProgressDialogCompletableTransformer
import co.talnenex.cake.utils.ProgressDialogObservableTransformer

import javax.inject.Inject

class EmailVerifyPresenter
@Inject
constructor(private val userDataVerify: UserDataVerify, private val getUser: GetUser, private val logout: LogoutInteractor, private val preferencesManager: PreferencesManager, private val androidUtils: AndroidUtils, private val analyticsTracker: AnalyticsTracker) : BasePresenter<EmailVerifyView>() {

    // Raw text given to submitEmail, not trimmed; checkVerifyStatus treats a blank value as a
    // request to verify the stored address.
    private var inputEmail = ""
    // Address of the last request or the last loaded user; validateEmail fills it from preferences
    // if it is still empty.
    private var currentEmail = ""

    private fun verifyEmail(email: String) {
        currentEmail = email
        // Runs without the progress dialog; every failure records trackVerifyNewMailFail, but only
        // error 40122 reaches the view.
        addSubscription(userDataVerify.emailVerify(email)
        .subscribe({
            analyticsTracker.trackVerifyNewMailDone()
        }, {
            analyticsTracker.trackVerifyNewMailFail()
            if (it is ApiErrorException) {
                if (it.apiError.code == 40122) {
                    target?.showAlert(it.apiError.errorMessage)
                }
            }
        }))
    }

    // Loads the stored user and sends the verification mail to the user's own address
    private fun loadUserAndVerify() {
        addSubscription(getUser.execute().flatMapCompletable {
            // Set before the request, so a later validateEmail compares against the server's
            // address rather than an older value.
            currentEmail = it.email
            target?.setEmailInput(it.email)
            userDataVerify.emailVerify(it.email)
        }.subscribe({}, {
            if (it is ApiErrorException) {
                if (it.apiError.code == 40122) {
                    target?.showAlert(it.apiError.errorMessage)
                }
            }
        }))
    }

    private fun validateEmail(value: String): Boolean {
        if (currentEmail.isEmpty())
            currentEmail = preferencesManager.email
        if (!androidUtils.isValidEmail(value)) {
            target?.showError(ErrorMessage.EMAIL_ERROR)
            return false
        }
        // Format is checked first, so a malformed address gets EMAIL_ERROR even if it matches
        // currentEmail; only well-formed input reaches this comparison.
        if (!androidUtils.isValidEmailDifferentFrom(value, currentEmail)) {
            target?.showError(ErrorMessage.IS_YOUR_EMAIL_ERROR)
            return false
        }
        return true
    }

    fun logout() {
        logout.logout()
        onDestroy()
    }

    fun submitEmail(email: String) {
        inputEmail = email
        // Whitespace-only input such as "  " counts as blank and mails the stored address;
        // non-blank input is sent as typed, untrimmed.
        if (email.trim().isEmpty()) {
            loadUserAndVerify()
        } else {
            verifyEmail(email)
        }
    }

    fun checkVerifyStatus() {
        addSubscription(getUser.execute().compose<User>(ProgressDialogObservableTransformer<User>(target))
        .subscribe({
            currentEmail = it.email
            // Email verified but phone not: go to phone verification. Both verified: the flag is
            // saved, and the screen closes only if no address was typed or the typed one exactly
            // equals the server's; otherwise nothing is shown. Email not verified: the mail alert
            // appears.
            if (!it.verifyPhone && it.verifyEmail) {
                analyticsTracker.trackVerifyNewMailDone()
                target?.openPhoneVerify()
                onDestroy()
            } else if (it.verifyEmail && it.verifyPhone) {
                preferencesManager.verifyEmail = it.verifyEmail
                if (inputEmail.trim().isEmpty()) {
                    target?.onEmailVerified()
                    onDestroy()
                } else if (inputEmail == it.email) {
                    target?.onEmailVerified()
                    onDestroy()
                }
            } else {
                target?.showMailAlert()
            }
        }, {
            // The failure event depends only on whether an address was typed, not on the kind of
            // error.
            if (inputEmail.trim().isEmpty()) {
                analyticsTracker.trackVerifyNewMailFail()
            } else {
                analyticsTracker.trackVerifyCurrentMailFail()
            }
        }))
    }

    fun resendVerificationLink() {
        addSubscription(userDataVerify.resendLink()
                .compose(ProgressDialogCompletableTransformer(target))
                .subscribe({
                    analyticsTracker.trackVerifyMailResendLink()
                    target?.startResendTimer()
                }, {
                    analyticsTracker.trackVerifyMailResendLinkFail()
                    if (it is ApiErrorException) {
                        if (it.apiError.code == 40122) {
                            target?.showAlert(it.apiError.errorMessage)
                        }
                    }
                }))
    }

    fun verifyEmailIfValid(email: String) {
        // Unlike submitEmail, this path validates first, shows the progress dialog and records no
        // analytics; an invalid address sends nothing.
        if (validateEmail(email)) {
            addSubscription(userDataVerify.emailVerify(email)
                    .compose(ProgressDialogCompletableTransformer(target))
                    .subscribe({
                        target?.startResendTimer()
                    }, {
                        if (it is ApiErrorException) {
                            if (it.apiError.code == 40122) {
                                target?.showAlert(it.apiError.errorMessage)
                            }
                        }
                    }))
        }
    }

    companion object
}
