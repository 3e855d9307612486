package co.talnenex.cake.api.offers

import co.talnenex.cake.deeplink.model.FyberResponse

import io.reactivex.Observable

import retrofit2.http.GET as f
import retrofit2.http.QueryMap as u

/**
 * Request options come entirely from the caller's map; this interface adds none.
 */
interface FiberService {
    @f("feed/v1/offers.json")
    fun fetchOffers(
        @u options: Map<String, String>
    ): Observable<FyberResponse>
}
