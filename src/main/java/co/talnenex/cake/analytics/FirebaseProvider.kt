package co.talnenex.cake.analytics

import android.app.Application
import co.talnenex.cake.common.model.User
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

/**
 * The user side of Firebase Analytics: the signed-in user's id and the user properties. Events go
 * through [FirebaseTracker].
 */
class FirebaseProvider @Inject constructor(application: Application) : AnalyticsListener {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    override fun setUser(user: User) {
        firebaseAnalytics.setUserId(user.id)
    }

    override fun setUserProperty(property: UserProperty, value: String) {
        firebaseAnalytics.setUserProperty(property.label, value)
    }

    override fun trackEvent(event: AnalyticsEvent, eventValues: Map<String, String>?) {
    }
}
