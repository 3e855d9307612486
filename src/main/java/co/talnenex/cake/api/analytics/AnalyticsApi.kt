package co.talnenex.cake.api.analytics

import i1.e.b
import u1.x.o
import u1.x.t

/**
 * The screen name travels as a query parameter, not in the body.
 */
interface AnalyticsApi {

    @o("user/opened-app")
    fun openAppScreen(@t("screen_name") screenName: String): b
}
