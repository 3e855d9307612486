/*
 * Fetches the current user from UserService, passes the raw API user to the session manager with
 * reason CHECK_USER_CURRENT, then maps it to a User. fetchCurrentUser uses ApiSchedulerTransformer
 * and waits for a config fetch first. fetchUserOnIo skips the config and runs on the io scheduler.
 * In both, the session update happens before the mapped User reaches subscribers.
 */
package co.talnenex.cake.user

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.ApiUser
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.model.User
import co.talnenex.cake.session.AuthReason
import co.talnenex.cake.session.UserSessionManager
import co.talnenex.cake.session.UserUpdate
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class UserRepository @Inject constructor(
    private val userService: UserService,
    val setUserSession: UserSessionManager,
    val getConfig: AppConfig
) {

    fun fetchCurrentUser(): Observable<User> {
        return userService.checkUserCurrent()
            .compose(ApiSchedulerTransformer())
            .flatMap { apiUser: ApiUser ->
                getConfig.fetchConfig().map {
                    apiUser
                }
            }
            .doOnNext { apiUser: ApiUser ->
                setUserSession.onUserUpdate(
                    UserUpdate(
                        apiUser,
                        AuthReason.CHECK_USER_CURRENT
                    )
                )
            }
            .map { User.fromApi(it) }
    }

    /**
     * Same as fetchCurrentUser, but the config fetch is skipped and both scheduler arguments are
     * Schedulers.io().
     */
    fun fetchUserOnIo(): Observable<User> {
        // observeOn(io) also runs the session update and the mapping on the io scheduler.
        return userService.checkUserCurrent()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnNext { apiUser: ApiUser ->
                setUserSession.onUserUpdate(
                    UserUpdate(
                        apiUser,
                        AuthReason.CHECK_USER_CURRENT
                    )
                )
            }
            .map {
                User.fromApi(it)
            }
    }
}
