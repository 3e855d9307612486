/*
 * Drives the sign-up screen through its VerificationView target. onCreate uses stored preferences
 * to decide whether to stay on the screen or go straight home. submitSignUp validates name, email
 * and password, sends them with any stored referrer code behind a progress dialog, and opens email
 * confirmation. Google sign-in also ends in email confirmation, while users delivered through
 * UserCallback go to email or phone confirmation depending on their email. Errors appear in the
 * phone error field, except one API code that is shown as a code error.
 */
package co.talnenex.cake.onboarding.presenter

import android.content.Context
import android.content.Intent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.ApiError
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.auth.UserCallback
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.auth.screen.VerificationView
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.User
import co.talnenex.cake.onboarding.interactor.GoogleLoginInteractor
import co.talnenex.cake.onboarding.interactor.SignUp
import co.talnenex.cake.referral.ReferrerResolver
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.utils.ProgressDialogObservableTransformer
import com.google.android.gms.common.api.ApiException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Presenter for the on-boarding screen.
 *
 * It's responsible for checking the sign-up inputs are valid, request SignUp service and
 * react to the response opening other screens.
 */
class OnBoardPresenter(private val getDeepLinkData: ReferrerResolver,
                       private val signUp: SignUp,
                       private val googleAuth: GoogleLoginInteractor,
                       private val preferencesManager: PreferencesManager,
                       val analyticsTracker: AnalyticsTracker,
                       private val androidUtils: AndroidUtils
) : BasePresenter<VerificationView>(), UserCallback {

  /**
   * Opens home first and then closes this screen.
   */
  private fun navigateToHome() {
    target?.openHomeScreenAndClearBackStack()
    target?.closeScreen()
  }

  private fun navigateToConfirmEmail(user: User) {
    target?.openConfirmEmailScreen("login", user.email)
  }

  private fun navigateToConfirmPhone(user: User) {
    target?.openConfirmPhoneScreen("login", user.phone)
  }

  private fun readReferrerCode(): String? {
    // Returns null for both a missing and an empty stored code, so the sign-up body never carries
    // an empty referrer value.
    return preferencesManager.referrerCode.takeUnless { it.isNullOrEmpty() }
  }

  private fun validateSignUp(firstName: String, email: String, password: String): Boolean {
    // Checks run in the order name, email, password, so only the first failure is reported.
    return when {
      firstName.isBlank() -> {
        target?.showError(ErrorMessage.NAME_ERROR)

        false
      }
      !androidUtils.isValidEmail(email) -> {
        target?.showError(ErrorMessage.EMAIL_ERROR)

        false
      }
      password.isNullOrBlank() -> {
        target?.showError(ErrorMessage.PASSWORD_ERROR)

        false
      }
      else -> true
    }
  }

  fun handleDeepLink(intent: Intent) {
    // Completion and errors are both ignored. The subscription is registered only so that it is
    // managed with the presenter's others.
    addSubscription(getDeepLinkData
        .resolveReferrer(intent)
        .subscribe(Action {}, Consumer {}))
  }

  override fun onUserLoaded(user: User) {
    when {
      // A non-blank email leads to email confirmation. Otherwise, for example an email made only
      // of spaces, the user goes to phone confirmation.
      user.email.isNotBlank() -> navigateToConfirmEmail(user)
      else -> navigateToConfirmPhone(user)
    }
  }

  override fun onError(throwable: Throwable) {
    throwable.message?.let {
      target?.showPhoneError(it)
    }
  }

  fun showApiError(error: ApiError) {
    // Code 40012 goes to the code error; every other code goes to the phone error.
    when (error.code) {
      40012 -> target?.showCodeError(error.errorMessage)
      else -> target?.showPhoneError(error.errorMessage)
    }
  }

  override fun onCreate() {
    super.onCreate()

    when {
      // Resend is shown if any one condition holds: no token, unverified email, unverified phone,
      // or isCurrent set. Only a user with a token, both verifications done and isCurrent false
      // goes home.
      !preferencesManager.hasToken
          || !preferencesManager.verifyEmail
          || !preferencesManager.verifyPhone
          || preferencesManager.isCurrent -> {
        target?.showResend()
      }
      else -> {
        navigateToHome()
      }
    }
  }

  /**
   * Submit sign-up action validating the input and requesting the API.
   */
  fun submitSignUp(firstName: String, email: String, password: String) {
    if (validateSignUp(firstName, email, password)) {
      // The referrer code is read at submit time; the two nulls fill the body's fourth and fifth
      // arguments.
      val subscription = signUp.execute(SignUp.Body(email, password, firstName, null, null, readReferrerCode()))
          .compose(ProgressDialogObservableTransformer<User>(target))
          .subscribe(Consumer {
                        analyticsTracker.trackSignup()
                        // Success always opens email confirmation, whatever the returned user's
                        // verification flags are.
                        navigateToConfirmEmail(it)
                      },
              Consumer {
                // A failed sign-up is only tracked; no message is shown here.
                analyticsTracker.trackSignupErrorMessage()
              })

      addSubscription(subscription)
    }
  }

  fun openLogin() {
    target?.openLoginScreen(REQ_LOGIN)
  }

  fun openLoginWithEmail(email: String) {
    target?.openLoginScreenWithEmail(REQ_LOGIN, email)
  }

  fun handleGoogleResult(requestCode: Int, resultCode: Int, data: Intent?) {
    try {
      // If the interactor returns null, nothing is subscribed. An ApiException is always logged,
      // and its message is shown as a phone error only for status code 7.
      googleAuth.handleSignInResult(requestCode, resultCode, data)
          ?.compose(ProgressDialogObservableTransformer(target))
          ?.subscribe(
              this@OnBoardPresenter::handleSignInUser,
              this@OnBoardPresenter::handleSignInError)
          ?.let {
            addSubscription(it)
          }
    } catch (e: ApiException) {
      val statusCode = e.statusCode
      if (statusCode == 7) {
        e.message?.let {
          target?.showPhoneError(it)
        }
      }

      Timber.e(e)
    }
  }

  fun handleSignInError(throwable: Throwable) {
    throwable.message?.let {
      target?.showPhoneError(it)
    }
  }

  fun handleSignInUser(user: User) {
    // Google sign-in users always go to email confirmation with the origin "login".
    navigateToConfirmEmail(user)
  }

  fun openPrivacyPolicy() {
    analyticsTracker.trackSignupPrivacyPolicyClick()
    target?.openFaqScreen(AppTermsMode.PRIVACY_POLICY)
  }

  fun openTermsOfUse() {
    analyticsTracker.trackSignupTermsClick()
    target?.openFaqScreen(AppTermsMode.TERMS_OF_USE)
  }

  fun startGoogleSignIn(context: Context) {
    val client = googleAuth.createGoogleSignInClient(context)

    // The view starts the intent with RC_SIGN_IN, which handleGoogleResult later passes back to
    // the interactor.
    target?.handleResult(client.signInIntent, GoogleLoginInteractor.RC_SIGN_IN)
  }

  companion object {
    /**
     * The same request code is used by both openLogin and openLoginWithEmail.
     */
    private const val REQ_LOGIN = 10002
  }
}
