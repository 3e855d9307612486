/*
 * Retrofit endpoints that return a single Application, either random or from an ad-content source
 * chosen by placement or offer id, or a list of static instant items filtered by an
 * InstantCategory state. Each call returns an Observable.
 */
package co.talnenex.cake.api.instant

import co.talnenex.cake.deeplink.model.Application
import co.talnenex.cake.instant.InstantCategory

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface InstantApi {
    @GET("/random/app")
    fun getRandomApp(): Observable<Application>

    @GET("/ad-content/app/seldara")
    fun getSeldaraApp(@Query("placement") placement: String): Observable<Application>

    @GET("/ad-content/app/ayet")
    fun getAyetAppByOffer(@Query("offer_id") offerId: String): Observable<Application>

    @GET("/instant/app/static")
    fun getStaticInstantItems(@Query("state") state: InstantCategory): Observable<List<ApiInstantItem>>

    @GET("/ad-content/app/ayet")
    fun getAyetApp(@Query("placement") placement: String): Observable<Application>
}
