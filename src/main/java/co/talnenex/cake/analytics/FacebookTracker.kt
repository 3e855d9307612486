package co.talnenex.cake.analytics

import android.app.Application
import android.os.Bundle
import co.talnenex.cake.utils.PreferencesManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends events to Facebook App Events, tagged with the stored user id. Facebook's logger needs the
 * SDK set up first (ChargerPay does it at start), so events before that are not sent.
 */
@Singleton
class FacebookTracker @Inject constructor(
    private val application: Application,
    private val preferencesManager: PreferencesManager
) : AnalyticsListener {

    private val logger: AppEventsLogger? by lazy {
        if (FacebookSdk.isInitialized()) AppEventsLogger.newLogger(application) else null
    }

    override fun trackEvent(event: AnalyticsEvent, eventValues: Map<String, String>?) {
        logger?.let {
            if (preferencesManager.userId.isNotEmpty()) {
                AppEventsLogger.setUserID(preferencesManager.userId)
            }
            it.logEvent(event.getEventName(), Bundle().apply {
                eventValues?.forEach { (key, value) -> putString(key, value) }
            })
        }
    }
}
