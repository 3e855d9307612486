/*
 * Fetches the current user's coin data from UserService and passes the request through
 * ApiSchedulerTransformer.
 */
package co.talnenex.cake.coins

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.MothModel
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import javax.inject.Inject

class UserCoinsUseCase @Inject constructor(private val userService: UserService, private val preferencesManager: PreferencesManager) {

    /**
     * The user id is read from preferences on each call, so every request uses the id stored at
     * that moment.
     */
    fun getCoins(): Observable<MothModel> =
        userService
            .getUserCoins(
                preferencesManager.userId
            )
            .compose(
                ApiSchedulerTransformer()
            )


}
