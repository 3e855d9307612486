/*
 * Keeps app usage counters and flags in the injected SharedPreferences as typed properties. Each
 * property reads and writes one fixed key through the inherited getInt/putInt and
 * getBoolean/putBoolean helpers. Because the class is a singleton, every injection point shares
 * the same instance.
 */
package co.talnenex.cake.utils

import android.content.SharedPreferences
import co.talnenex.cake.common.cache.BasePreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton open class AppPreferences @Inject constructor(preferences: SharedPreferences) : BasePreferences(preferences) {

    open var giftsOrdered: Int
        get() = getInt(GIFTS_ORDERED)
        set(value) = putInt(GIFTS_ORDERED, value)

    var lastOpenedDay: Int
        get() = getInt(LAST_OPENED_DAY)
        set(value) = putInt(LAST_OPENED_DAY, value)

    var lastDayUsageCheck: Int
        get() = getInt(LAST_DAY_USAGE_CHECK)
        set(value) = putInt(LAST_DAY_USAGE_CHECK, value)

    var lastTrackedCoinsGoal: Int
        get() = getInt(LAST_TRACKED_COINS_GOAL)
        set(value) = putInt(LAST_TRACKED_COINS_GOAL, value)

    var numDaysOpened: Int
        get() = getInt(NUM_DAYS_OPENED)
        set(value) = putInt(NUM_DAYS_OPENED, value)

    /**
     * When this key has never been written it reads as true, so day-one tracking stays on until
     * something stores false.
     */
    var dayOneUsageShouldBeTracked: Boolean
        get() = getBoolean(DAY_ONE_USAGE_SHOULD_BE_TRACKED, true)
        set(value) = putBoolean(DAY_ONE_USAGE_SHOULD_BE_TRACKED, value)

    var isFirstTimeAppLaunch: Boolean
        get() = getBoolean(IS_FIRST_TIME_APP_LAUNCH)
        set(value) = putBoolean(IS_FIRST_TIME_APP_LAUNCH , value)

    companion object {
        // These strings are the names stored on the device, so renaming any of them makes values
        // already saved under the old name unreadable.
        const val DAY_ONE_USAGE_SHOULD_BE_TRACKED = "day_one_usage_should_be_tracked"
        const val NUM_DAYS_OPENED = "num_days_opened"
        const val LAST_TRACKED_COINS_GOAL = "last_tracked_coins_goal"
        const val LAST_DAY_USAGE_CHECK = "last_day_usage_check"
        const val LAST_OPENED_DAY = "last_opened_day"
        const val GIFTS_ORDERED = "gifts_ordered"
        const val IS_FIRST_TIME_APP_LAUNCH = "firsttimeapplaunch"

    }

}
