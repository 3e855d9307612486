/*
 * Sends selected analytics events to the Kochava Tracker SDK, which is configured once when the
 * singleton is built. Each trackEvent call checks two fixed lists. Standard events are sent with
 * the caller's values copied in as custom fields. Custom events are sent with a fixed revenue
 * field instead, and the caller's values are ignored. An event in neither list is dropped.
 * sendCustomEvent skips both lists and sends any name with no fields.
 */
package co.talnenex.cake.analytics

import android.app.Application

import co.talnenex.cake.utils.AppPreferences
import co.talnenex.cake.utils.PreferencesManager

import com.kochava.base.Tracker

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KochavaTracker @Inject constructor(
    private val application: Application,
    private val preferencesManager: PreferencesManager,
    private val trackingPreferencesManager: AppPreferences
) : AnalyticsListener{

    /**
     * These events are sent with the values the caller supplies; membership is found with a linear
     * contains check.
     */
    private val standardEvents: List<AnalyticsEvent> = listOf(
        AnalyticsEvent.DAY_FOURTEEN_USAGE,
        AnalyticsEvent.DAY_SEVEN_USAGE,
        AnalyticsEvent.DAY_THREE_USAGE,
        AnalyticsEvent.DAY_ONE_USAGE,

        AnalyticsEvent.SUCCESSFUL_ONBOARDING,

        AnalyticsEvent.COINS_GOAL_100,
        AnalyticsEvent.COINS_GOAL_250,
        AnalyticsEvent.COINS_GOAL_500,
        AnalyticsEvent.COINS_GOAL_1000,
        AnalyticsEvent.COINS_GOAL_5000,
        AnalyticsEvent.COINS_GOAL_20000,
        AnalyticsEvent.COINS_GOAL_50000,
        AnalyticsEvent.COINS_GOAL_70000,
        AnalyticsEvent.COINS_GOAL_100000,

        AnalyticsEvent.FIRST_GIFT_PURCHASED,
        AnalyticsEvent.SECOND_GIFT_PURCHASED,

        AnalyticsEvent.LOGIN_FACEBOOK,
        AnalyticsEvent.LOGIN_GOOGLE,
        AnalyticsEvent.LOGIN,

        AnalyticsEvent.SIGNUP_FACEBOOK,
        AnalyticsEvent.SIGNUP_GOOGLE,
        AnalyticsEvent.SIGNUP,

        AnalyticsEvent.USER_CHARGES_PHONE_WITH_CHARGE_SCREEN,
        AnalyticsEvent.USER_COMPLETE_SURVEY,
        AnalyticsEvent.USER_TURNS_ON_PLAYTIME,
        AnalyticsEvent.USER_DOWNLOADS_APP_OF_THE_DAY,
        AnalyticsEvent.USER_COMPLETES_OFFER_FROM_OFFERWALL,
        AnalyticsEvent.USER_INSTALLS_OTHER_APPS,
        AnalyticsEvent.USER_COMPLETES_CASH_BACK_OFFERS
    )

    /**
     * Added to every custom event in place of the caller's values, so each one is reported with a
     * revenue value of 1.
     */
    private val revenueParams = mapOf(
        "af_revenue" to 1
    )

    private val customEvents: List<AnalyticsEvent> = listOf(
        AnalyticsEvent.WIN_SECTION_PLAY_VIDEO_PRESSED,
        AnalyticsEvent.CHOOSE_SECTION_VIDEO_CLICK,

        AnalyticsEvent.PLAY_VIDEO_CARD_CLICK,
        AnalyticsEvent.INSTANT_APPS_CLICK,
        AnalyticsEvent.INSTANT_SURVEY_CLICK,
        AnalyticsEvent.INSTANT_MORE_CLICK,
        AnalyticsEvent.INSTANT_SELDARA_CLICK,

        AnalyticsEvent.SURVEYS_CARD_CLICK,
        AnalyticsEvent.LAUNCH_CHARGING_SCREEN,
        AnalyticsEvent.LAUNCH_LOCK_SCREEN
    )

    init {
        // Configures the SDK when the singleton is constructed, so it is ready before the first
        // trackEvent call.
        Tracker.configure(Tracker.Configuration(application)
            .setAppGuid("YOUR_KOCHAVA_APP_GUID")
        )
    }

    override fun trackEvent(
        event: AnalyticsEvent,
        eventValues: Map<String, String>?
    ) {
        // Failures while building or sending a standard event are logged and swallowed, so the
        // custom-event check below still runs.
        try {
            if (standardEvents.contains(event)) {
                val trackerEvent = Tracker.Event(event.getEventName())
                eventValues?.forEach {
                    trackerEvent.addCustom(it.key, it.value)
                }
                Tracker.sendEvent(trackerEvent)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

        // The two lists share no event, so one call sends at most one event.
        if (customEvents.contains(event)) {
            val trackerEvent = Tracker.Event(event.getEventName())
            revenueParams.forEach { (key, value) ->
                trackerEvent.addCustom(key, value)
            }
            Tracker.sendEvent(trackerEvent)
        }
    }

    /**
     * Sends an event by raw name with no fields and checks neither list. Errors are logged, not
     * thrown.
     */
    fun sendCustomEvent(eventName: String) {
        try {
            val trackerEvent = Tracker.Event(eventName)
            Tracker.sendEvent(trackerEvent)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }
}
