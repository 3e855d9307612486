/*
 * Retrofit call that POSTs an ApiRateUs JSON body and completes without a result.
 */
package co.talnenex.cake.api.rateus

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface RateUsApi {
    @POST("user/ratestatus")
    fun updateRateStatus(@Body user: ApiRateUs): Completable
}
