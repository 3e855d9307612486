/*
 * Sends a password change for the user id stored in preferences. Both passwords are hashed with
 * SHA-256 before they go into the request, and the server's response is dropped, so callers learn
 * only whether the call succeeded.
 */
package co.talnenex.cake.profile.interactor

import androidx.annotation.Keep
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.UpdatePasswordModel
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.extensions.toSha256
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Completable
import javax.inject.Inject

class ChangePassword @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val userService: UserService
) {


    /**
     * apiBody is filled by a default argument from the passwords given at construction; copy()
     * changing only a password keeps the old apiBody, because copy defaults it to the current
     * value.
     */
    @Keep
    data class Body(
        val oldPassword: String,
        val newPassword: String,
        val apiBody: UpdatePasswordModel = UpdatePasswordModel(
            oldPassword.toSha256(),
            newPassword.toSha256()
        )
    )

    /**
     * ignoreElements discards every emitted response and passes on only completion or the error.
     */
    fun changePassword(body: Body): Completable {
        return userService.changePassword(preferencesManager.userId, body.apiBody)
            .compose(ApiSchedulerTransformer())
            .ignoreElements()
    }

}
