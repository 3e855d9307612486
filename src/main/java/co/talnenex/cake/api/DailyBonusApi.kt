package co.talnenex.cake.api

import co.talnenex.cake.dailyspecials.model.ApiDailyBonus
import co.talnenex.cake.dailyspecials.model.ApiDailyBonusCount
import i1.e.b
import i1.e.q
import u1.x.f
import u1.x.t

/**
 * These paths have no leading slash, unlike the one in ConfigApi.
 */
interface DailyBonusApi {

    @f("special/notification-count")
    fun getNotificationCount(): q<ApiDailyBonusCount>

    @f("special/collect")
    fun collectBonus(@t("tag") tag: String): b

    @f("special/bonuses")
    fun getBonuses(): q<List<ApiDailyBonus>>

    /**
     * Fetches a single bonus by card type, while getBonuses returns the whole list.
     */
    @f("special/bonus")
    fun getBonus(@t("type") cardType: String): q<ApiDailyBonus>
}
