/*
 * Asks the backend to start a password reset for an email address. The address is sent as a
 * single-entry map under the "email" key, with SchedulerTransformer applied, and the Completable
 * carries no result.
 */
package co.talnenex.cake.onboarding.interactor

import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.api.user.UserService
import io.reactivex.Completable
import javax.inject.Inject

class ForgotPasswordInteractor @Inject constructor(
    private val userService: UserService
) {
    fun forgotPassword(email: String): Completable {
        val createTenorHash = HashMap<String, String>()
        createTenorHash["email"] = email

        return userService.forgotPassword(createTenorHash)
            .compose(SchedulerTransformer())
    }
}
