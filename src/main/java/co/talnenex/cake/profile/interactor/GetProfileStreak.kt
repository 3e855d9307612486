/*
 * Fetches the bonus streak for the stored user id, with the request subscribed on the IO scheduler
 * and results delivered on the Android main thread.
 */
package co.talnenex.cake.profile.interactor

import co.talnenex.cake.api.BonusStreak
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

open class GetProfileStreak @Inject constructor(
    private val userService: UserService,
    private val preferencesManager: PreferencesManager
) {
    fun getBonusStreak(): Observable<BonusStreak> {
        // The user id is read when getBonusStreak is called, not when the result is subscribed to.
        return userService.getUserStreak(preferencesManager.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
