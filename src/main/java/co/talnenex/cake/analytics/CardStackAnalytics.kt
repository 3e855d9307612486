/*
 * Times how long each card in a card stack stays on screen and reports it through
 * AnalyticsTracker. A card's type string is mapped to an event. Starting a card logs that event
 * and keeps it in currentEvent, and the next show or hide call sends it as a timed event and
 * clears it, so at most one card timer is open at a time. onCardShownIfEnabled starts a timer only
 * after enableTracking, while onCardHidden sends the open timer and turns that gate off again.
 */
package co.talnenex.cake.analytics

import co.talnenex.cake.api.card.CardInterface
import co.talnenex.cake.cardstack.CardStackPlacement
import timber.log.Timber
import javax.inject.Inject

class CardStackAnalytics @Inject constructor(private val analyticsTracker: AnalyticsTracker) {

    /**
     * Gate read only by onCardShownIfEnabled; onCardShown ignores it.
     */
    private var enabled: Boolean = false
    /**
     * The event whose timer is running; null when no card is being timed.
     */
    private var currentEvent: AnalyticsEvent? = null

    private fun eventForCard(ci: CardInterface): AnalyticsEvent? {
        // Types not listed give null, so such cards close the previous timer but start none.
        return when (ci.type) {
            "taboola" -> AnalyticsEvent.TIME_ON_TABOOLA_CARD
            "invite_earn" -> AnalyticsEvent.TIME_ON_INVITE_EARN_CARD
            "go_to_surveys" -> AnalyticsEvent.TIME_ON_GO_TO_SURVEYS_CARD
            "seldara_offer" -> AnalyticsEvent.TIME_ON_SELDARA_CARD
            "native" -> AnalyticsEvent.TIME_ON_NATIVE_CARD
            "app_day" -> AnalyticsEvent.TIME_ON_APP_OF_DAY_CARD
            "app_sdk" -> AnalyticsEvent.TIME_ON_APP_OFFER_WALL_CARD
            "go_to_apps" -> AnalyticsEvent.TIME_ON_GO_TO_APPS_CARD
            "app_featured" -> AnalyticsEvent.TIME_ON_APP_FEATURED_CARD
            "info_lockscreen" -> AnalyticsEvent.TIME_ON_INFO_LOCKSCREEN_CARD
            "go_to_trials" -> AnalyticsEvent.TIME_ON_GO_TO_TRIALS
            "gif" -> AnalyticsEvent.TIME_ON_GIF_CARD
            "app_featured_random" -> AnalyticsEvent.TIME_ON_APP_RANDOM_FEATURED_CARD
            "house" -> AnalyticsEvent.TIME_ON_HOUSE_CARD
            "video" -> AnalyticsEvent.TIME_ON_VIDEO_CARD
            "infocard" -> AnalyticsEvent.TIME_ON_INFO_CARD
            "swipe_left" -> AnalyticsEvent.TIME_ON_SWIPE_LEFT_CARD
            "day_streak" -> AnalyticsEvent.TIME_ON_SEVEN_DAY_STREAK_CARD
            "mrec_banner" -> AnalyticsEvent.TIME_ON_MREC_BANNER_CARD
            "ayet_offer" -> AnalyticsEvent.TIME_ON_AYET_CARD
            "app_random" -> AnalyticsEvent.TIME_ON_APP_RANDOM_CARD
            else -> null
        }
    }

    // Sends the timed event of the card that was showing, if any.
    private fun stopCardTimer(placement: CardStackPlacement?) {
        currentEvent?.let { event ->
            analyticsTracker.dispatchEventTimed(event, hashMapOf("placement" to placement.toString()))
            currentEvent = null
            Timber.d("Time card stop ($event.eventName) - placement $placement")
        }
    }

    private fun startCardTimer(event: AnalyticsEvent, placement: CardStackPlacement?) {
        currentEvent = event
        analyticsTracker.dispatchEventLogged(event, mapOf("placement" to placement.toString()))
        Timber.d("Time card start ($event.eventName)")
    }

    fun onCardShownIfEnabled(ci: CardInterface?, placement: CardStackPlacement?) {
        // The previous card's timer is sent with the placement passed to this call, not the one it
        // was started with.
        stopCardTimer(placement)

        ci?.also {
            // Returns from the whole method when the type has no event; the stop above has already
            // happened.
            val event = eventForCard(it) ?: return
            if (enabled) {
                startCardTimer(event, placement)
            }
        }
    }

    fun onCardShown(ci: CardInterface?, placement: CardStackPlacement?) {
        stopCardTimer(placement)

        ci?.also {
            val event = eventForCard(it) ?: return
            startCardTimer(event, placement)
        }
    }

    fun onCardHidden(placement: CardStackPlacement?) {
        // Tracking stays off after a hide until enableTracking is called again.
        enabled = false
        stopCardTimer(placement)
    }

    fun enableTracking() {
        enabled = true
    }
}
