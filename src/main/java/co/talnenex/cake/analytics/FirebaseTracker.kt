/*
 * Sends analytics events to Firebase Analytics and sets up Crashlytics context at construction.
 * The init block tags crashes with the user id when a token is stored. It also registers lifecycle
 * callbacks whose navigation histories are written into three Crashlytics custom keys.
 */
package co.talnenex.cake.analytics

import android.app.Application
import android.os.Bundle
import co.talnenex.cake.history.HistoryLifecycleCallbacks
import co.talnenex.cake.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseTracker @Inject constructor(application: Application,
                                          preferencesManager: PreferencesManager) : AnalyticsListener {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    init {
        // An empty token means no user id is set.
        if (preferencesManager.token.isNotEmpty()) {
            crashlytics.setUserId(preferencesManager.userId)
        }

        application.registerActivityLifecycleCallbacks(HistoryLifecycleCallbacks(
                { history -> crashlytics.setCustomKey("Activity Navigation logs", history) },
                { history -> crashlytics.setCustomKey("Fragment Navigation logs", history) },
                { history -> crashlytics.setCustomKey("Custom View Screen logs", history) },
                1024))
    }

    override fun trackEvent(event: AnalyticsEvent, params: Map<String, String>?) {
        when (event) {
            // Login and signup use Firebase's standard event names with the method fixed to email;
            // their params are not sent.
            AnalyticsEvent.LOGIN -> firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, Bundle().apply {
                putString(FirebaseAnalytics.Param.METHOD, "email")
            })
            AnalyticsEvent.SIGNUP -> firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, Bundle().apply {
                putString(FirebaseAnalytics.Param.METHOD, "email")
            })
            else -> {
                // Other events keep their own name and copy each param as a string; null params
                // give an empty bundle.
                firebaseAnalytics.logEvent(event.getEventName(), Bundle().apply {
                    params?.keys?.forEach { key -> putString(key, params[key]) }
                })
            }
        }
    }
}
