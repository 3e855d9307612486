/*
 * Picks the card layout for a bonus: cardType "app_of_day" gets its own layout, and any other
 * value gets the default one.
 */
package co.talnenex.cake.dailyspecials

import co.giftloop.R
import co.talnenex.cake.dailyspecials.model.ApiDailyBonus

class DailyBonusLayoutResolver(private val specialBonus: ApiDailyBonus) {

    fun resolveLayoutId(): Int {
        return when(specialBonus.cardType) {
            "app_of_day" -> R.layout.special_bonus_view_app_of_day
            else -> R.layout.special_bonus_view
        }
    }
}
