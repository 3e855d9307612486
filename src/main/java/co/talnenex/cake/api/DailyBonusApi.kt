/*
 * Retrofit service for the daily specials. It reads the notification count, lists all bonuses,
 * fetches a single bonus by card type, and collects a bonus by tag through a Completable that
 * ignores the response body.
 */
package co.talnenex.cake.api

import co.talnenex.cake.dailyspecials.model.ApiDailyBonus
import co.talnenex.cake.dailyspecials.model.ApiDailyBonusCount
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface DailyBonusApi {

    @GET("special/notification-count")
    fun getNotificationCount(): Observable<ApiDailyBonusCount>

    @GET("special/collect")
    fun collectBonus(@Query("tag") tag: String): Completable

    @GET("special/bonuses")
    fun getBonuses(): Observable<List<ApiDailyBonus>>

    @GET("special/bonus")
    fun getBonus(@Query("type") cardType: String): Observable<ApiDailyBonus>
}
