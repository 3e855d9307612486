/*
 * A Retrofit endpoint that posts a screen name as a query parameter and completes without a
 * response body.
 */
package co.talnenex.cake.api.analytics

import io.reactivex.Completable
import retrofit2.http.POST
import retrofit2.http.Query

interface AnalyticsApi {

    @POST("user/opened-app")
    fun openAppScreen(@Query("screen_name") screenName: String): Completable
}
