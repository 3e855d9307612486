/*
 * Reports opened screens to the analytics endpoint under fixed screen names. Each public method
 * passes its constant name to the private track, which checks the user's token first and applies
 * SchedulerTransformer to the request. Retrofit's Completable is cold, so nothing is sent until a
 * caller subscribes.
 */
package co.talnenex.cake.api.analytics

import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.profile.interactor.GetUser
import io.reactivex.Completable
import io.realm.internal.Keep
import javax.inject.Inject

@Keep
class ScreenTracking @Inject constructor(
    private val analyticsService: AnalyticsApi,
    private val getUser: GetUser
) {

    /**
     * Only signed-in users are reported; otherwise an already-completed Completable is returned, so callers
     * can subscribe either way.
     */
    private fun track(screenName: String): Completable =
        if (getUser.hasToken()) {
            analyticsService.openAppScreen(screenName).compose(SchedulerTransformer())
        } else {
            Completable.complete()
        }

    fun trackHomeScreenOpened(): Completable = track("home_screen")

    fun trackChargingScreenOpened(): Completable = track("charging_screen")

    fun trackLockScreenOpened(): Completable = track("lock_screen")
}
