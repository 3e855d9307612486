/*
 * Retrofit call that posts a string map to giphy/collect and emits a GifReward.
 */
package co.talnenex.cake.api.gif

import androidx.annotation.Keep
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface GifService {

    @POST("giphy/collect")
    fun getReward(@Body body: Map<String, String>): Observable<GifReward>

}
