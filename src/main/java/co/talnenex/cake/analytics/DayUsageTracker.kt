/*
 * Counts the calendar days the app is opened and reports day 1, 3, 7 and 14 usage events. Each
 * time the app comes to the foreground, the day counter in AppPreferences is bumped once per new
 * day-of-year and pushed to AnalyticsTracker. Then, for logged-in users, the user is refreshed and
 * their userAge is matched against the milestone map. lastDayUsageCheck stores the last age seen,
 * so each milestone is sent once, and checks stop once that age reaches 14.
 */
package co.talnenex.cake.analytics

import co.talnenex.cake.common.model.User
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.utils.ActivityTracker
import co.talnenex.cake.utils.AppPreferences
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

class DayUsageTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker,
                                          private val preferencesManager: PreferencesManager,
                                          private val getUser: GetUser,
                                          private val trackingPreferencesManager: AppPreferences)
    : ActivityTracker.Listener {
    private val disposables = CompositeDisposable()
    /**
     * Keys are userAge values; ages between them send nothing.
     */
    private val dayUsageEvents = mapOf(
            1 to AnalyticsEvent.DAY_ONE_USAGE,
            3 to AnalyticsEvent.DAY_THREE_USAGE,
            7 to AnalyticsEvent.DAY_SEVEN_USAGE,
            14 to AnalyticsEvent.DAY_FOURTEEN_USAGE)

    private fun isFirstDayPending() = trackingPreferencesManager.dayOneUsageShouldBeTracked

    private fun setFirstDayPending(isPending: Boolean) {
        trackingPreferencesManager.dayOneUsageShouldBeTracked = isPending
    }

    fun isLoggedIn() = preferencesManager.hasToken

    private fun incrementDayCounter() {
        val currentDay = DateTime().dayOfYear
        val lastOpenedDay = trackingPreferencesManager.lastOpenedDay

        // Compares only the day-of-year, so several foregrounds on one day count once.
        if (lastOpenedDay != currentDay) {
            trackingPreferencesManager.apply {
                this.lastOpenedDay = currentDay
                numDaysOpened += 1
            }
            analyticsTracker.setActiveDays(trackingPreferencesManager.numDaysOpened)
        }
    }

    // Day usage is only checked until the fourteenth day has been seen.
    private fun observeDayUsage() {
        if (isLoggedIn() && trackingPreferencesManager.lastDayUsageCheck < 14) {
            getUser.refreshUser()
                    .doOnSubscribe { addDisposable(it) }
                    .subscribe(this::trackDayUsage, Timber::e)
        }
    }

    private fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    private fun trackDayUsage(user: User) {
        // Example: with lastDayUsageCheck 3 and userAge 7, DAY_SEVEN_USAGE is sent; userAge 5
        // sends nothing but still records 5.
        val analyticsEvent = dayUsageEvents[user.userAge]
        if (analyticsEvent != null) {
            // Day one is gated by its own pending flag rather than by lastDayUsageCheck.
            if (user.userAge == 1 && isFirstDayPending()) {
                analyticsTracker.sendFacebookEvent(analyticsEvent)
                setFirstDayPending(false)

            } else if (trackingPreferencesManager.lastDayUsageCheck < user.userAge) {
                analyticsTracker.sendFacebookEvent(analyticsEvent)
            }
        }
        // Stored for any age, even one with no event, so a later refresh at the same age does not
        // send again.
        trackingPreferencesManager.lastDayUsageCheck = user.userAge
    }

    override fun onBecameBackground() {}

    override fun onBecameForeground() {
        incrementDayCounter()
        observeDayUsage()
    }
}
