/*
 * Tracks the onboarding card pager: next clicks, swipe direction, and how long each known card
 * stays visible. At most one card timer runs at a time, held in currentCardEvent. Every start
 * first stops the previous timer, so showing a new card closes the old card's timer. timingActive
 * gates resumes: onCardShown sets it and pauseTiming clears it. As a result, onCardResumed
 * restarts a timer only after a show that has not since been paused. The screen timer runs on its
 * own.
 */
package co.talnenex.cake.analytics

import co.talnenex.cake.analytics.AnalyticsEvent.*
import co.talnenex.cake.api.card.Card
import co.talnenex.cake.utils.AppPreferences
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.welcome.model.WelcomeCard

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnboardingCardTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val preferencesManager: PreferencesManager,
    private val trackingPreferencesManager: AppPreferences
){
    /**
     * The card event whose timer is running, or null when none is.
     */
    private var currentCardEvent: AnalyticsEvent? = null
    private var timingActive = false
    /**
     * Starts at -1 so the first change, at position 0 or above, counts as a forward swipe.
     */
    private var lastPosition: Int = -1

    private fun buildCardParams(card: Card): Map<String, String> = mapOf(
        "card" to card.type.toString()
    )

    fun trackNextClick(card: WelcomeCard) {
        analyticsTracker.trackEvent(
            NEXT_ON_ONBOARDING_CARD, buildCardParams(card)
        )
    }

    fun onCardChanged(position: Int, currentCard: WelcomeCard) {
        // Direction comes from comparing with the previous position. Moving from 2 to 1 tracks a
        // back swipe, and an equal position also counts as back.
        if (position > lastPosition) {
            trackSwipeForward(currentCard)
        } else {
            trackSwipeBack(currentCard)
        }
        lastPosition = position
    }

    private fun trackSwipeForward(card: WelcomeCard) {
        analyticsTracker.trackEvent(
            SWIPE_FORWARD_ONBOARDING_CARD,
            buildCardParams(card)
        )
    }

    private fun trackSwipeBack(card: WelcomeCard) {
        analyticsTracker.trackEvent(
            SWIPE_BACK_ONBOARDING_CARD,
            buildCardParams(card)
        )
    }

    fun trackStartEarning() {
        analyticsTracker.trackEvent(START_EARNING)
    }

    fun pauseTiming() {
        timingActive = false
        stopCardTiming()
    }

    fun onCardResumed(card: WelcomeCard?) {
        stopCardTiming()
        card?.let {
            val event = eventForCard(it)

            // Without the timingActive check, a resume after pauseTiming would restart a timer
            // that the pause had stopped.
            if (event != null && timingActive) {
                startCardTiming(event)
            }
        }
    }

    fun onCardShown(card: WelcomeCard?) {
        timingActive = true
        stopCardTiming()

        card?.let {
            val event = eventForCard(it)

            if (event != null) {
                startCardTiming(event)
            }
        }
    }

    private fun startCardTiming(event: AnalyticsEvent) {
        this.currentCardEvent = event
        analyticsTracker.startTimeTrack(event)
        "Time welcome (${event.getEventName()}) start"
    }

    private fun stopCardTiming() {
        currentCardEvent?.let {
            analyticsTracker.stopTimeTrack(it)
            currentCardEvent = null
            "Time welcome (${it.getEventName()}) stop"
        }
    }

    /**
     * Card types outside these four map to null. Such cards get no timer, but any running timer is
     * still stopped first.
     */
    private fun eventForCard(card: WelcomeCard) = when (card.type) {
        "welcome" -> TIME_ON_ONBOARDING_WELCOME_CARD
        "earn_while_charging" -> TIME_ON_ONBOARDING_EARN_WHILE_CHARGING_CARD
        "get_paid" -> TIME_ON_ONBOARDING_GET_PAID_CARD
        "earn_in_app" -> TIME_ON_ONBOARDING_EARN_IN_APP_CARD
        else -> null
    }

    /**
     * The screen timer is keyed by its own event, so it runs alongside the per-card timers.
     */
    fun startScreenTiming() {
        analyticsTracker.startTimeTrack(TIME_ON_SCREEN_WELCOME)
    }

    fun stopScreenTiming() {
        analyticsTracker.stopTimeTrack(TIME_ON_SCREEN_WELCOME)
    }
}
