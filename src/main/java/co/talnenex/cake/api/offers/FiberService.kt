/*
 * Retrofit endpoint that fetches an offers feed, with every query parameter supplied as a map.
 */
package co.talnenex.cake.api.offers

import co.talnenex.cake.deeplink.model.FyberResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.QueryMap

interface FiberService {
    @GET("feed/v1/offers.json")
    fun fetchOffers(
        @QueryMap options: Map<String, String>
    ): Observable<FyberResponse>
}
