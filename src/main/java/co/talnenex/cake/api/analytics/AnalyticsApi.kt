package co.talnenex.cake.api.analytics

import io.reactivex.Completable
import retrofit2.http.POST as o
import retrofit2.http.Query as t

/**
 * The screen name travels as a query parameter, not in the body.
 */
interface AnalyticsApi {

    @o("user/opened-app")
    fun openAppScreen(@t("screen_name") screenName: String): Completable
}
