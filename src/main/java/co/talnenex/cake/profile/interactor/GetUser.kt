/*
 * Fetches the current user from the server and mirrors it locally. Each emitted API user is
 * converted to User, its flags are copied into preferences, and then it is saved to the user
 * cache. refreshUser and reloadUser run the same steps, and execute is another name for
 * refreshUser. The user id is read from preferences when a method is called.
 */
package co.talnenex.cake.profile.interactor

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.cache.UserCache
import co.talnenex.cake.common.model.User
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import javax.inject.Inject

class GetUser @Inject constructor(
    private val userService: UserService,
    private val userRepository: UserCache,
    private val preferencesManager: PreferencesManager
) {

    /**
     * The side effects sit in doOnNext, so preferences and the cache change only when a user
     * arrives; after an error nothing is written.
     */
    fun refreshUser(): Observable<User> {
        return userService.getUser(getUserId())
            .compose(ApiSchedulerTransformer())
            .map { User.fromApi(it) }
            .doOnNext {
                preferencesManager.email = it.email
                preferencesManager.verifyPhone = it.verifyPhone
                preferencesManager.verifyEmail = it.verifyEmail
                preferencesManager.isSense360Active = it.sense360Active
                preferencesManager.isSense360Wathed = it.sense360Watched
                preferencesManager.userMailCorrect = it.isMailCorrect
                preferencesManager.chargingScreenEnabled = it.chargingScreen
                preferencesManager.lockScreenEnabled = it.lockScreen
                preferencesManager.chargingScreenOnWifiOnlyEnabled = it.wifiOnly
                preferencesManager.chargingScreenNightModeEnabled = it.nightMode

                preferencesManager.rewardState = it.rewardState
                // When canWatch is null the stored rewardVideoCount keeps its earlier value
                // instead of being reset.
                it.canWatch?.let { canWatch -> preferencesManager.rewardVideoCount = canWatch.toInt()  }

                preferencesManager.isReg = it.isReg
                preferencesManager.isCurrent = it.isCurrent

                // The cache is written last, after every preference value has been updated.
                userRepository.saveUser(it)
            }
    }

    /**
     * Performs the same steps as refreshUser, so any change to the preference mapping has to be
     * made in both methods.
     */
    fun reloadUser(): Observable<User> {
        return userService.getUser(getUserId())
            .compose(ApiSchedulerTransformer())
            .map { User.fromApi(it) }
            .doOnNext {
                preferencesManager.email = it.email
                preferencesManager.verifyPhone = it.verifyPhone
                preferencesManager.verifyEmail = it.verifyEmail
                preferencesManager.isSense360Active = it.sense360Active
                preferencesManager.isSense360Wathed = it.sense360Watched
                preferencesManager.userMailCorrect = it.isMailCorrect
                preferencesManager.chargingScreenEnabled = it.chargingScreen
                preferencesManager.lockScreenEnabled = it.lockScreen
                preferencesManager.chargingScreenOnWifiOnlyEnabled = it.wifiOnly
                preferencesManager.chargingScreenNightModeEnabled = it.nightMode

                preferencesManager.rewardState = it.rewardState
                it.canWatch?.let { canWatch -> preferencesManager.rewardVideoCount = canWatch.toInt()  }

                preferencesManager.isReg = it.isReg
                preferencesManager.isCurrent = it.isCurrent

                userRepository.saveUser(it)
            }
    }


    /**
     * Delegates to refreshUser.
     */
    fun execute(): Observable<User> = refreshUser()

    fun hasToken(): Boolean {
        return preferencesManager.hasToken
    }

    fun getUserId(): String {
        return preferencesManager.userId
    }
}
