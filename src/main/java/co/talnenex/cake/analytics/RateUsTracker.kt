/*
 * Sends rate-us dialog events to AnalyticsTracker: opening, star ratings, and the review and
 * feedback buttons with their not-now variants. Each helper goes through trackEvent, which passes
 * the event and values on unchanged.
 */
package co.talnenex.cake.analytics

import javax.inject.Inject

class RateUsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) : EventTracker {

    override fun trackEvent(
        event: AnalyticsEvent,
        values: Map<String, String>?
    ) {
        analyticsTracker.trackEvent(event, values)
    }

    fun trackRateUsDialogOpened() {
        trackEvent(AnalyticsEvent.RATE_US_DIALOG_IS_OPENED)
    }

    /**
     * The rating is sent as the float's string form, so three stars becomes "3.0".
     */
    fun trackRateUsStarClick(stars: Float) {
        trackEvent(
            AnalyticsEvent.RATE_US_DIALOG_STAR_CLICK,
            mapOf("star" to stars.toString())
        )
    }

    fun trackRateUsNotNowReviewClick() {
        trackEvent(AnalyticsEvent.RATE_US_DIALOG_NOT_NOW_REVIEW_BUTTON_CLICK)
    }

    fun trackRateUsReviewClick() {
        trackEvent(AnalyticsEvent.RATE_US_DIALOG_REVIEW_CLICK)
    }

    fun trackRateUsNotNowFeedbackClick() {
        trackEvent(AnalyticsEvent.RATE_US_DIALOG_NOT_NOW_FEEDBACK_BUTTON_CLICK)
    }

    fun trackRateUsFeedbackClick() {
        trackEvent(AnalyticsEvent.RATE_US_DIALOG_FEEDBACK_CLICK)
    }
}
