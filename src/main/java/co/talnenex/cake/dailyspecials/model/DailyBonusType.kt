/*
 * String constants naming kinds of bonus card; BONUS_VIDEO equals the default cardType in
 * ApiDailyBonus.
 */
package co.talnenex.cake.dailyspecials.model

object DailyBonusType {
    const val BONUS_VIDEO = "bonus"
    const val BONUS_APP_OF_DAY_COLLECT = "app_of_day_collect"
    const val BONUS_MEGA_BONUS_SURVEY = "mega_bonus_survey"
    const val BONUS_GIGA_BONUS_SURVEY = "giga_bonus"
    const val BONUS_WIN_SECTION = "win_section"

    const val BONUS_SELDARA_APP_BONUS = "seldara_apps_bonus"
    const val BONUS_AYET_APP_BONUS = "ayet_apps_bonus"

}
