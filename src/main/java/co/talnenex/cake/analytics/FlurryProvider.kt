package co.talnenex.cake.analytics

import android.app.Application
import timber.log.Timber
import javax.inject.Inject

/**
 * The event log: no Flurry library is part of this build, so each event and user property is
 * written to the app's log, where the planted trees (Crashlytics among them) pick it up.
 */
class FlurryProvider @Inject constructor(application: Application) : AnalyticsListener {

    override fun trackEvent(event: AnalyticsEvent, eventValues: Map<String, String>?) {
        Timber.d("Event %s %s", event.getEventName(), eventValues.orEmpty())
    }

    override fun setUserProperty(property: UserProperty, value: String) {
        Timber.d("User property %s = %s", property.label, value)
    }
}
