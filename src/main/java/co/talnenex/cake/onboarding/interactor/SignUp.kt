/*
 * Registers a user: execute turns Body into an ApiUser with a hashed password and an optional
 * encoded image, then picks one of two service endpoints by the isCurrent flag in preferences.
 * Either path fetches the app config before emitting, updates the session manager with reason
 * SIGNUP or CURRENT, and maps the result to User.
 */
package co.talnenex.cake.onboarding.interactor

import android.util.Log
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.ApiUser
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.User
import co.talnenex.cake.extensions.base64ify as encodeScaledJpegBase64
import co.talnenex.cake.extensions.toSha256
import co.talnenex.cake.session.AuthReason
import co.talnenex.cake.session.UserSessionManager
import co.talnenex.cake.session.UserUpdate
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.realm.internal.Keep
import java.io.File
import javax.inject.Inject

class SignUp @Inject constructor(
    private val userService: UserService,
    val setUserSession: UserSessionManager,
    val getConfig: AppConfig,
    private val preferencesManager: PreferencesManager
) {

    private object ApiUserToUser : Function<ApiUser, User> {
        override fun apply(it: ApiUser) = User.fromApi(it)
    }

    /**
     * Observable.just builds the ApiUser at once on the calling thread, so hashing and image
     * encoding happen there; subscribeOn only moves the emission to the computation scheduler. A
     * null image stays null.
     */
    private fun getRequestBody(body: Body): Observable<ApiUser> {
        return Observable
            .just(
                ApiUser(
                    email = body.email,
                    password = body.password.toSha256(),
                    firstName = body.firstName,
                    lastName = body.lastName,
                    referralCode = body.referralCode,
                    image = body.image?.encodeScaledJpegBase64()
                )
            )
            .subscribeOn(Schedulers.computation())
    }

    private object ApiUserToUser2 : Function<ApiUser, User> {
        override fun apply(it: ApiUser) = User.fromApi(it)
    }

    private fun signUpUser(user: ApiUser)
        = userService.signup(user)
            // load the config first, then pass the user on
            .flatMap { apiUser -> getConfig.fetchConfig().map { apiUser } }
            .compose(ApiSchedulerTransformer())
            .doOnNext { setUserSession.onUserUpdate(UserUpdate(it, AuthReason.SIGNUP)) }
            .map(ApiUserToUser)

    /**
     * Same chain as signUpUser, but it calls the current-user endpoint and reports
     * AuthReason.CURRENT.
     */
    private fun signUpCurrentUser(user: ApiUser) =
        userService.signupCurrentUser(user)
            // load the config first, then pass the user on
            .flatMap { apiUser -> getConfig.fetchConfig().map { apiUser } }
            .compose(ApiSchedulerTransformer())
            .doOnNext { setUserSession.onUserUpdate(UserUpdate(it, AuthReason.CURRENT)) }

            .map(ApiUserToUser2)


    /**
     * The log copies the body with the password masked; isCurrent is read when the request emits,
     * not when execute is called.
     */
    fun execute(body: Body): Observable<User> {

        Log.d("Check2301CurrentUser","SignUp execute body - ${body.copy(password = "***")}")

        return getRequestBody(body).flatMap { apiUser->

            if(preferencesManager.isCurrent){

                signUpCurrentUser(apiUser)
            }
            else{
                signUpUser(apiUser)
            }

        }
    }

    /**
     * Only email, password and firstName are required; a missing lastName, image or referralCode
     * is passed to ApiUser as null.
     */
    @Keep
    data class Body(
        val email: String,
        val password: String,
        val firstName: String,
        val lastName: String? = null,
        val image: File? = null,
        val referralCode: String? = null
    )
}
