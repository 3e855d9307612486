package co.talnenex.cake.api.analytics

import i1.e.b
import u1.x.o
import u1.x.s
import u1.x.t

/**
 * The user id fills the path segment and the event name goes in the query.
 */
interface CustomerEventApi {

    @o("customers/{id}/events")
    fun trackEvent(
        @s("id") userId: String,
        @t("name") eventName: String
    ) : b
}
