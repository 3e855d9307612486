/*
 * Reports lifetime-points milestones as analytics events. On construction it subscribes to the
 * points cache. Each emission compares allTimePoints against a fixed goal ladder. For every goal
 * passed above lastTrackedCoinsGoal, it stores that goal and refreshes the user, so the event is
 * sent with the user's day age and active-day count.
 */
package co.talnenex.cake.analytics

import co.talnenex.cake.common.cache.PointsCache
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.utils.AppPreferences
import timber.log.Timber
import javax.inject.Inject

class PointsGoalTracker @Inject constructor(private val pointsRepository: PointsCache,
                                            private val trackingPreferencesManager: AppPreferences,
                                            private val getUser: GetUser,
                                            private val analyticsTracker: AnalyticsTracker) {

    /**
     * Iterated in the listed order, lowest goal first, so the last value stored is the highest
     * goal passed.
     */
    private fun coinsGoals() = mapOf(
            100 to AnalyticsEvent.COINS_GOAL_100,
            250 to AnalyticsEvent.COINS_GOAL_250,
            500 to AnalyticsEvent.COINS_GOAL_500,
            1_000 to AnalyticsEvent.COINS_GOAL_1000,
            5_000 to AnalyticsEvent.COINS_GOAL_5000,
            20_000 to AnalyticsEvent.COINS_GOAL_20000,
            50_000 to AnalyticsEvent.COINS_GOAL_50000,
            70_000 to AnalyticsEvent.COINS_GOAL_70000,
            100_000 to AnalyticsEvent.COINS_GOAL_100000
    )

    init {
        Timber.d("User ID: ${getUser.getUserId()}")
        observePoints { params, event -> analyticsTracker.trackEvent(event, params) }
    }

    private fun trackDailyGoal(analyticsEvent: AnalyticsEvent, trackGoal: (Map<String, String>, AnalyticsEvent) -> Unit) {
        // firstElement takes only the first user from the refresh, so each goal sends at most one
        // event.
        getUser.refreshUser().firstElement().subscribe({
            val properties = mapOf(UserProperty.DAY_USAGE.label to it.userAge.toString(),
               UserProperty.ACTIVE_DAYS.label to trackingPreferencesManager.numDaysOpened.toString())
            trackGoal.invoke(properties, analyticsEvent)

            Timber.d("USER ACHIEVED DAILY GOAL: $analyticsEvent")
        }, { Timber.e(it) })
    }

    fun observePoints(onTrack: (Map<String, String>, AnalyticsEvent) -> Unit) {
        pointsRepository.getPointsObservable(1)
            .subscribe { points ->
                val bestPointsEver: Int? = points.value?.allTimePoints
                // Read once per emission, so goals passed in one jump all fire: with lastPoints
                // 250 and 1200 points, 500 and 1000 are sent and 1000 is stored.
                val lastPoints = trackingPreferencesManager.lastTrackedCoinsGoal
                Timber.d("CURRENT USER'S BANK: ${points.value?.bankPoints}")
                Timber.d("ALL EARNED USER'S POINTS: $bestPointsEver")

                coinsGoals().forEach lit@ { (goal, action) ->
                    if (bestPointsEver == null) return@lit
                    // Each goal is reported once, above the last one already tracked.
                    val isNew = lastPoints + 1 <= goal
                    if (bestPointsEver >= goal && isNew) {
                        trackingPreferencesManager.lastTrackedCoinsGoal = goal
                        trackDailyGoal(action, onTrack)
                    }
                }
            }
    }
}
