package co.talnenex.cake.api.analytics

import co.talnenex.cake.api.SchedulerTransformer
import co.talnenex.cake.profile.interactor.GetUser
import io.reactivex.Completable as b
import io.realm.internal.Keep
import javax.inject.Inject

@Keep
class ScreenTracking @Inject constructor(
    private val analyticsService: AnalyticsApi,
    private val getUser: GetUser
) {

    /**
     * Only signed-in users are reported; otherwise an already-completed b is returned, so callers
     * can subscribe either way.
     */
    private fun track(screenName: String): b =
        if (getUser.hasToken()) {
            // SchedulerTransformer is applied here so each public tracker returns a
            // ready-to-subscribe call.
            analyticsService.openAppScreen(screenName).compose(SchedulerTransformer())
        } else {
            b.complete()
        }

    fun trackHomeScreenOpened(): b = track("home_screen")

    fun trackChargingScreenOpened(): b = track("charging_screen")

    fun trackLockScreenOpened(): b = track("lock_screen")
}
