/*
 * Defines the sink that an analytics backend implements. Only trackEvent must be overridden; the
 * profile, user, property, simple-event and adjusted-event hooks do nothing by default.
 */
package co.talnenex.cake.analytics

import co.talnenex.cake.common.model.User
import co.talnenex.cake.session.AuthReason

interface AnalyticsListener {

    fun updateProfile(user: User, updateProfileReason: AuthReason) { }

    fun setUser(user: User) { }

    fun trackEvent(event: AnalyticsEvent, eventValues: Map<String, String>?)

    fun trackSimpleEvent(event: AnalyticsEvent, eventValues: Map<String, String>?) { }

    fun trackAdjustedEvent(event: AnalyticsEvent, eventValues: Map<String, String>?) {}

    fun setUserProperty(property: UserProperty, value: String) { }
}
