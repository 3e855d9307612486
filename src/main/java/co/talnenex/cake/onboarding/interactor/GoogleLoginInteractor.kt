/*
 * Handles Google sign-in. createGoogleSignInClient builds a client that requests an ID token and
 * email. When the sign-in activity returns, handleSignInResult extracts the ID token and exchanges
 * it with the backend. preferencesManager.isCurrent selects either the current-user endpoint or
 * the plain one. The config is fetched before the session is updated with a signup or login
 * reason, and the reply is then mapped to a User.
 */
package co.talnenex.cake.onboarding.interactor

import android.app.Activity
import android.content.Context
import android.content.Intent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.LoginGoogleBody
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.User
import co.talnenex.cake.session.AuthReason
import co.talnenex.cake.session.UserSessionManager
import co.talnenex.cake.session.UserUpdate
import co.talnenex.cake.utils.PreferencesManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import io.reactivex.Observable
import javax.inject.Inject

class GoogleLoginInteractor @Inject constructor(
    private val setUserSession: UserSessionManager,
    private val userService: UserService,
    private val preferencesManager: PreferencesManager,
    private val analyticsTracker: AnalyticsTracker,
    private val getConfig: AppConfig
) {

    fun createGoogleSignInClient(context: Context): GoogleSignInClient {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        return GoogleSignIn.getClient(context, gso)
    }

    /**
     * Returns null rather than an error in four cases: another request code, a result other than
     * RESULT_OK, missing data, or an account without an ID token. Callers must treat null as
     * nothing to subscribe to. A failed sign-in task throws ApiException synchronously here, not
     * through the stream.
     */
    @Throws(ApiException::class)
    fun handleSignInResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Observable<User>? {
        if (requestCode != RC_SIGN_IN || resultCode != Activity.RESULT_OK || data == null) return null
        return getIdTokenFromIntent(data)?.let {
            if (preferencesManager.isCurrent) {
                loginCurrentGoogle(it)
            } else {
                loginGoogle(it)
            }
        }
    }

    private fun getIdTokenFromIntent(data: Intent): String? {
        // getResult rethrows the task's ApiException when sign-in failed. A successful account can
        // still lack an idToken, which yields null.
        return GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)?.idToken
    }

    /**
     * The stored referrer code is sent exactly as stored. The session is updated in doOnNext
     * before the User mapping, so subscribers receive the user after the session already holds it.
     */
    private fun loginGoogle(idToken: String) =
        userService.loginGoogle(LoginGoogleBody(idToken, preferencesManager.referrerCode))
            .flatMap {
                getConfig.fetchConfig().map { _ -> it }
            }
            .compose(ApiSchedulerTransformer())
            .doOnNext { user ->
                setUserSession.onUserUpdate(
                    UserUpdate(
                        user,
                        when (user.lastOpened) {
                            // A null lastOpened counts as a new account, so it is tracked as a
                            // signup rather than a login.
                            null -> {
                                analyticsTracker.trackSignupGoogle()
                                AuthReason.GOOGLE_SIGNUP
                            }
                            else -> {
                                analyticsTracker.trackLoginGoogle()
                                AuthReason.GOOGLE_LOGIN
                            }
                        }
                    )
                )
            }
            .map { User.fromApi(it) }

    /**
     * This mirrors loginGoogle, but it calls authCurrentGoogle and uses the *_CURRENT auth
     * reasons.
     */
    private fun loginCurrentGoogle(idToken: String) =
        userService.authCurrentGoogle(LoginGoogleBody(idToken, preferencesManager.referrerCode))
            .flatMap {
                getConfig.fetchConfig().map { _ -> it }
            }
            .compose(ApiSchedulerTransformer())
            .doOnNext {
                setUserSession.onUserUpdate(
                    UserUpdate(
                        it,
                        when (it.lastOpened) {
                            null -> {
                                analyticsTracker.trackSignupGoogle()
                                AuthReason.GOOGLE_SIGNUP_CURRENT
                            }
                            else -> {
                                analyticsTracker.trackLoginGoogle()
                                AuthReason.GOOGLE_LOGIN_CURRENT
                            }
                        }
                    )
                )
            }
            .map { User.fromApi(it) }

    companion object {
        /**
         * The caller must launch the sign-in intent with this request code, because
         * handleSignInResult returns null for any other code.
         */
        const val RC_SIGN_IN = 9002
    }
}
