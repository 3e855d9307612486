package co.talnenex.cake.api

import co.talnenex.cake.dailyspecials.model.ApiDailyBonus
import co.talnenex.cake.dailyspecials.model.ApiDailyBonusCount
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.GET as f
import retrofit2.http.Query as t

/**
 * These paths have no leading slash, unlike the one in ConfigApi.
 */
interface DailyBonusApi {

    @f("special/notification-count")
    fun getNotificationCount(): Observable<ApiDailyBonusCount>

    @f("special/collect")
    fun collectBonus(@t("tag") tag: String): Completable

    @f("special/bonuses")
    fun getBonuses(): Observable<List<ApiDailyBonus>>

    /**
     * Fetches a single bonus by card type, while getBonuses returns the whole list.
     */
    @f("special/bonus")
    fun getBonus(@t("type") cardType: String): Observable<ApiDailyBonus>
}
