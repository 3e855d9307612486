package co.talnenex.cake.api.offers

import co.talnenex.cake.deeplink.model.FyberResponse

import i1.e.q

import u1.x.f
import u1.x.u

/**
 * Request options come entirely from the caller's map; this interface adds none.
 */
interface FiberService {
    @f("feed/v1/offers.json")
    fun fetchOffers(
        @u options: Map<String, String>
    ): q<FyberResponse>
}
