package co.talnenex.cake.api.analytics

import io.reactivex.Completable
import retrofit2.http.POST as o
import retrofit2.http.Path as s
import retrofit2.http.Query as t

/**
 * The user id fills the path segment and the event name goes in the query.
 */
interface CustomerEventApi {

    @o("customers/{id}/events")
    fun trackEvent(
        @s("id") userId: String,
        @t("name") eventName: String
    ) : Completable
}
