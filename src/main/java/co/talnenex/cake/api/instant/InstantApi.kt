package co.talnenex.cake.api.instant

import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.instant.InstantCategory

import io.reactivex.Observable as q

import retrofit2.http.GET as f
import retrofit2.http.Query as t

interface InstantApi {
    @f("/random/app")
    fun getRandomApp(): q<Application>

    @f("/ad-content/app/seldara")
    fun getSeldaraApp(@t("placement") placement: String): q<Application>

    @f("/ad-content/app/ayet")
    fun getAyetAppByOffer(@t("offer_id") offerId: String): q<Application>

    @f("/instant/app/static")
    fun getStaticInstantItems(@t("state") state: InstantCategory): q<List<ApiInstantItem>>

    /**
     * Same path as getAyetAppByOffer; only the query parameter differs, placement instead of
     * offer_id.
     */
    @f("/ad-content/app/ayet")
    fun getAyetApp(@t("placement") placement: String): q<Application>
}
