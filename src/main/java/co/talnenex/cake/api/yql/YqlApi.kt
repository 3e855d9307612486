/*
 * Retrofit GET to v1/public/yql that sends a query and a response format and parses the reply as
 * ApiWeather.
 */
package co.talnenex.cake.api.yql

import co.talnenex.cake.model.yql.ApiWeather
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface YqlApi {

    @GET("v1/public/yql")
    fun queryYql(@Query("q") query: String, @Query("format") format: String): Single<ApiWeather>
}
