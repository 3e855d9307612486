/*
 * Runs the Facebook sign-in flow as an Rx stream. The SDK login result becomes a request body
 * holding the access token, the user id and any stored referrer code. That body goes to one of two
 * backend auth calls, chosen by preferencesManager.isCurrent. Either call waits for a config
 * fetch, updates the user session with a signup or login reason and an analytics event, and is
 * then mapped to a User. The SDK reports results only through the shared callbackManager, so the
 * hosting screen must forward onActivityResult here while a login is being observed.
 */
package co.talnenex.cake.onboarding.interactor

import android.app.Activity
import android.app.Application
import android.content.Intent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.ApiUser
import co.talnenex.cake.api.user.LoginFacebookBody
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.User
import co.talnenex.cake.session.AuthReason
import co.talnenex.cake.session.UserSessionManager
import co.talnenex.cake.session.UserUpdate
import co.talnenex.cake.utils.PreferencesManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.Observable
import javax.inject.Inject

class FacebookLoginInteractor @Inject constructor(
    private val userService: UserService,
    val setUserSession: UserSessionManager,
    private val application: Application,
    private val preferencesManager: PreferencesManager,
    val analyticsTracker: AnalyticsTracker,
    val getConfig: AppConfig
) {

    /**
     * Created on first use and shared by every attempt. The callback registered in
     * createLoginObservable fires only after onActivityResult passes the activity result to this
     * same instance.
     */
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    /**
     * Emits one User on success. If the user cancels the Facebook dialog, the stream completes
     * without emitting, so subscribers must handle an empty completion. SDK and network failures
     * arrive as onError.
     */
    fun loginWithFacebook(activity: Activity): Observable<User> {
        return createLoginObservable(activity)
            .map { result ->
                LoginFacebookBody(result.accessToken.token, result.accessToken.userId, readReferrerCode())
            }
            .flatMap { loginFacebookBody ->
                val currentlyLoggedIn = preferencesManager.isCurrent
                // For example, if isCurrent is true and the reply has a null lastOpened, the
                // session gets FACEBOOK_SIGNUP_CURRENT.
                val authentication = if (currentlyLoggedIn) {
                    authCurrentFacebook(loginFacebookBody)
                } else {
                    authFacebook(loginFacebookBody)
                }
                return@flatMap authentication
                    .compose(ApiSchedulerTransformer())
                    .map { User.fromApi(it) }
            }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun createLoginObservable(activity: Activity): Observable<LoginResult> {
        // The callback is registered and the dialog is launched on each subscription, so each
        // subscribe starts a new login attempt.
        return Observable.create<LoginResult> {
            val callback = object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    it.onNext(result)
                    it.onComplete()
                }

                override fun onCancel() {
                    it.onComplete()
                }

                override fun onError(error: FacebookException) {
                    it.onError(error)
                }
            }
            LoginManager.getInstance().registerCallback(callbackManager, callback)
            LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions)
        }
    }

    /**
     * An empty stored code becomes null, so the body carries no referrer rather than an empty
     * string.
     */
    private fun readReferrerCode(): String? {
        return preferencesManager.referrerCode.let {
            if (it.isEmpty()) null else it
        }
    }

    /**
     * The session is updated in doOnNext, before loginWithFacebook maps the reply to User. A
     * failing config fetch fails the whole login even after authentication succeeded, because
     * flatMap passes the error on.
     */
    private fun authCurrentFacebook(loginFacebookBody: LoginFacebookBody): Observable<ApiUser> =
        userService.authCurrentFacebook(loginFacebookBody)
            // Trigger fetching config
            .flatMap { user ->
                getConfig.fetchConfig().map { user }
            }
            .compose(ApiSchedulerTransformer())
            .doOnNext { user ->
                setUserSession.onUserUpdate(
                    UserUpdate(
                        user,
                        when (user.lastOpened) {
                            // A null lastOpened is treated as a new account, so it is tracked as a
                            // signup rather than a login.
                            null -> {
                                analyticsTracker.trackSignupFacebook()
                                AuthReason.FACEBOOK_SIGNUP_CURRENT
                            }
                            else -> {
                                analyticsTracker.trackLoginFacebook()
                                AuthReason.FACEBOOK_LOGIN_CURRENT
                            }
                        }
                    )
                )
            }

    /**
     * This is the same pipeline as authCurrentFacebook, but it calls loginFacebook and uses the
     * non-current reasons.
     */
    private fun authFacebook(loginFacebookBody: LoginFacebookBody): Observable<ApiUser> =
        userService.loginFacebook(loginFacebookBody)
            // Trigger fetching config
            .flatMap { user ->
                getConfig.fetchConfig().map { user }
            }
            .compose(ApiSchedulerTransformer())
            .doOnNext { user ->
                setUserSession.onUserUpdate(
                    UserUpdate(
                        user,
                        when (user.lastOpened) {
                            null -> {
                                analyticsTracker.trackSignupFacebook()
                                AuthReason.FACEBOOK_SIGNUP
                            }
                            else -> {
                                analyticsTracker.trackLoginFacebook()
                                AuthReason.FACEBOOK_LOGIN
                            }
                        }
                    )
                )
            }

    companion object {
        private val readPermissions = listOf("public_profile", "email")
    }
}
