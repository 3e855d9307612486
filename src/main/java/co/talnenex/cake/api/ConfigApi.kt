/*
 * Retrofit service that loads the remote ApiConfig with GET /config.
 */
package co.talnenex.cake.api

import io.reactivex.Observable
import retrofit2.http.GET

interface ConfigApi {

    @GET("/config")
    fun getConfig(): Observable<ApiConfig>
}
