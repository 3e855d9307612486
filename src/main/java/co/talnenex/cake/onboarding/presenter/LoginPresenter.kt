/*
 * Drives the email login screen through its EmailView target. submitLogin validates the fields,
 * calls the login interactor behind a progress dialog, copies the user's flags into preferences
 * and then routes the user. Google sign-in takes two steps: startGoogleSignIn hands the client's
 * intent to the view, and handleGoogleResult turns the returned result into a user that is routed
 * the same way. The presenter is also a UserCallback, so users delivered through it go through
 * routeUser as well.
 */
package co.talnenex.cake.onboarding.presenter

import android.content.Context
import android.content.Intent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.auth.UserCallback
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.auth.screen.EmailView
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.User
import co.talnenex.cake.onboarding.interactor.ForgotPasswordInteractor
import co.talnenex.cake.onboarding.interactor.GoogleLoginInteractor
import co.talnenex.cake.onboarding.interactor.Login
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.utils.ProgressDialogObservableTransformer
import com.google.android.gms.common.api.ApiException
import io.reactivex.functions.Consumer
import timber.log.Timber
import javax.inject.Inject

/**
 * Presenter for Login screen.
 *
 * It's responsible for checking both EmailView inputs are valid, request Login service and
 * react to the response opening other screens.
 */
class LoginPresenter @Inject constructor(private var login: Login,
                                         private var forgotPassword: ForgotPasswordInteractor,
                                         private var androidUtils: AndroidUtils,
                                         private val googleAuth: GoogleLoginInteractor,
                                         val analyticsTracker: AnalyticsTracker,
                                         val preferencesManager: PreferencesManager) : BasePresenter<EmailView>(), UserCallback {
  /**
   * Starts false and is flipped on each togglePasswordVisibility call.
   */
  private var passwordVisible = false

  private fun navigateToHome() {
    target?.setResultOk()
    target?.closeScreen()
    target?.openHomeScreenAndClearBackStack()
  }

  private fun navigateToConfirmEmail(user: User) {
    target?.openConfirmEmailScreen("login", user.email)
  }

  private fun navigateToConfirmPhone(user: User) {
    target?.openConfirmPhoneScreen("login", user.phone)
  }

  private fun prefillEmail() {
    // Acts only when the launching intent carries a userEmail extra; otherwise the email field is
    // left unchanged.
    target?.getIntent()?.takeIf { it.hasExtra("userEmail") }?.let {
      target?.setEmail(it.getStringExtra("userEmail"))
    }
  }

  /**
   * Email is checked before password, so only the first failing field's error is shown. A password
   * of only whitespace also fails.
   */
  private fun validateCredentials(email: String, password: String): Boolean {
    return if (!androidUtils.isValidEmail(email)) {
      target?.showError(ErrorMessage.EMAIL_ERROR)

      false
    } else if (password.isNullOrBlank()) {
      target?.showError(ErrorMessage.PASSWORD_ERROR)

      false
    } else {
      true
    }
  }

  private fun routeUser(user: User) {
    // Branches are tried in order, so an unverified email wins: a user with neither email nor
    // phone verified goes to email confirmation. Once the first two branches are passed, the
    // verify checks in the third always hold, so that branch depends only on sense360Watched.
    when {
      !user.verifyEmail ->
        navigateToConfirmEmail(user)
      !user.verifyPhone ->
        navigateToConfirmPhone(user)
      !user.sense360Watched && user.verifyEmail && user.verifyPhone ->
        target?.openSense360ScreenAndClearBackStack("login")
      else ->
        navigateToHome()
    }
  }

  fun closeLogin() {
    target?.closeScreen()
  }

  fun handleGoogleResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // If the interactor returns null, nothing is subscribed. An ApiException thrown here is always
    // logged, and its message is shown on the email field only for status code 7.
    try {
      googleAuth.handleSignInResult(requestCode, resultCode, data)
          ?.compose(ProgressDialogObservableTransformer(target))
          ?.subscribe(
              this@LoginPresenter::handleSignInUser,
              this@LoginPresenter::handleSignInError)
          ?.let {
            addSubscription(it)
          }
    } catch (e: ApiException) {
      val statusCode = e.statusCode
      if (statusCode == 7) {
        e.message?.let {
          target?.setEmailError(it)
        }
      }

      Timber.e(e)
    }
  }

  fun handleSignInError(throwable: Throwable) {
    throwable.message?.let {
      target?.setEmailError(it)
    }
  }

  fun handleSignInUser(user: User) {
    routeUser(user)
  }

  fun onForgotPasswordClicked() {
    analyticsTracker.trackLoginForgotPasswordClick()
    target?.showProgress()
  }

  /**
   * An invalid address shows the email error without calling the service. A failed request is only
   * logged.
   */
  fun requestPasswordReset(text: String) {
    if (androidUtils.isValidEmail(text)) {
      val subscription = forgotPassword
          .forgotPassword(text)
          .subscribe({ target?.showKeyboard() }, Timber::e)

      addSubscription(subscription)
    } else {
      target?.showError(ErrorMessage.EMAIL_ERROR)
    }
  }

  fun startGoogleSignIn(context: Context) {
    val client = googleAuth.createGoogleSignInClient(context)

    // The view starts the sign-in intent with RC_SIGN_IN, and handleGoogleResult hands that
    // request code back to the interactor.
    target?.handleResult(client.signInIntent, GoogleLoginInteractor.RC_SIGN_IN)
  }

  /**
   * Show/hide the password
   */
  fun togglePasswordVisibility() {
    passwordVisible = !passwordVisible
    target?.setLoading(passwordVisible)
  }

  /**
   * Submit Login action validating credentials and requesting the API.
   */
  fun submitLogin(email: String, password: String) {
    if (validateCredentials(email, password)) {
      // The request is sent only after both fields pass validation.
      val subscription = login.login(Login.Body(email, password))
          .compose(ProgressDialogObservableTransformer<User>(target))
          .subscribe(Consumer {
                        // Preferences are written before routing, so they already hold this user's
                        // flags when the next screen is opened.
                        preferencesManager.verifyEmail = it.verifyEmail
                        preferencesManager.verifyPhone = it.verifyPhone
                        preferencesManager.isSense360Active = it.sense360Active
                        preferencesManager.isSense360Wathed = it.sense360Watched
                        preferencesManager.email = it.email

                        analyticsTracker.trackLogin()

                        routeUser(it)
                      },
              Consumer {
                // A failed login is only tracked; this handler shows nothing to the user.
                analyticsTracker.trackLoginErrorMessage()
              })

      addSubscription(subscription)
    }
  }

  override fun onUserLoaded(user: User) {
    routeUser(user)
  }

  /**
   * Uses the localized message, whereas handleSignInError shows the plain message.
   */
  override fun onError(throwable: Throwable) {
    throwable.localizedMessage?.let {
      target?.setEmailError(it)
    }
  }

  override fun onCreate() {
    super.onCreate()

    // Runs after the base setup: it hides any leftover progress and then fills the email from the
    // launching intent.
    target?.hideProgress()

    prefillEmail()
  }
}
