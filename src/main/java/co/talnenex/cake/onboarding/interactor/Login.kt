/*
 * Logs a user in: the Basic auth string from Body goes to the user service, the app config is
 * fetched, then the user is recorded in the session manager with reason LOGIN and emitted as a
 * User model.
 */
package co.talnenex.cake.onboarding.interactor

import androidx.annotation.Keep
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.ApiUser
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.User
import co.talnenex.cake.extensions.toBase64
import co.talnenex.cake.extensions.toSha256
import co.talnenex.cake.session.AuthReason
import co.talnenex.cake.session.UserSessionManager
import co.talnenex.cake.session.UserUpdate
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class Login @Inject constructor(private val userService: UserService,
                                val setUserSession: UserSessionManager,
                                val getConfig: AppConfig) {

    /**
     * If login or the config fetch fails, the error skips doOnNext and map, so the session is not
     * updated.
     */
    fun login(body: Body): Observable<User> {
        return userService.login(body.authString)
                // load the config first, then pass the user on
                .flatMap { apiUser -> getConfig.fetchConfig().map { apiUser } }
                .compose(ApiSchedulerTransformer())
                .doOnNext { setUserSession.onUserUpdate(UserUpdate(it, AuthReason.LOGIN)) }
                .map(ApiUserToUser)
    }

    private object ApiUserToUser : Function<ApiUser, User> {
        override fun apply(it: ApiUser) = User.fromApi(it)
    }

    /**
     * authString is a default argument, so copy() keeps the old value unless a new one is passed
     * explicitly.
     */
    @Keep
    data class Body(
        val email: String,
        val password: String,
        // basic auth value built from the email and the hashed password
        val authString: String = "Basic ".plus(toBase64(email + password.toSha256()))
    )
}
