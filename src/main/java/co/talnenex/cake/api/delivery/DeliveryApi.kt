/*
 * Declares a Retrofit endpoint that POSTs a delivery request with no body and emits Unit.
 */
package co.talnenex.cake.api.delivery

import io.reactivex.Observable
import retrofit2.http.POST

interface DeliveryApi {

    @POST("win/requestDelivery")
    fun requestDelivery(): Observable<Unit>
}
