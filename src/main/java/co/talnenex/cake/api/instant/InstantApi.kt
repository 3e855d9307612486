package co.talnenex.cake.api.instant

import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.instant.InstantCategory

import io.reactivex.Observable

import retrofit2.http.GET as f
import retrofit2.http.Query as t

interface InstantApi {
    @f("/random/app")
    fun getRandomApp(): Observable<Application>

    @f("/ad-content/app/seldara")
    fun getSeldaraApp(@t("placement") placement: String): Observable<Application>

    @f("/ad-content/app/ayet")
    fun getAyetAppByOffer(@t("offer_id") offerId: String): Observable<Application>

    @f("/instant/app/static")
    fun getStaticInstantItems(@t("state") state: InstantCategory): Observable<List<ApiInstantItem>>

    /**
     * Same path as getAyetAppByOffer; only the query parameter differs, placement instead of
     * offer_id.
     */
    @f("/ad-content/app/ayet")
    fun getAyetApp(@t("placement") placement: String): Observable<Application>
}
