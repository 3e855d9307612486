/*
 * Declares an event sink whose values map is null when omitted.
 */
package co.talnenex.cake.analytics

interface EventTracker {

    fun trackEvent(
        event: AnalyticsEvent,
        values: Map<String, String>? = null
    )
}
