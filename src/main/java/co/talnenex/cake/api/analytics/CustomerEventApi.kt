/*
 * A Retrofit endpoint that posts an event name as a query parameter to a path holding the customer
 * id, and completes without a response body.
 */
package co.talnenex.cake.api.analytics

import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomerEventApi {

    @POST("customers/{id}/events")
    fun trackEvent(
        @Path("id") userId: String,
        @Query("name") eventName: String
    ) : Completable
}
