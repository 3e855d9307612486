/*
 * Maps each share-card button to its own analytics event and forwards it to AnalyticsTracker with
 * no values. The constructor has no @Inject annotation, so whoever creates it must supply the
 * AnalyticsTracker.
 */
package co.talnenex.cake.analytics

class ShareCardTracker(
    private val analyticsTracker: AnalyticsTracker
) : ShareCardAnalytics, EventTracker {

    override fun trackEmailShareClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_EMAIL_SHARE_ON_SHARE_CARD)
    }

    override fun trackCopyLinkClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_COPY_REFERRAL_LINK_ON_SHARE_CARD)
    }

    override fun trackMessengerShareClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_FB_MESSENGER_SHARE_CARD)
    }

    override fun trackFacebookShareClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_FACEBOOK_SHARE_ON_SHARE_CARD)
    }

    override fun trackSmsShareClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_SMS_SHARE_CARD)
    }

    override fun trackOtherShareClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_OTHER_ON_SHARE_CARD)
    }

    override fun trackEvent(
        event: AnalyticsEvent,
        values: Map<String, String>?
    ) {
        analyticsTracker.trackEvent(event, values)
    }

    /**
     * Closing the share card sends no event.
     */
    override fun onShareCardClosed() {}
}
