/*
 * Lists each screen with the background drawable, status-bar colour and shadow colour it uses.
 * Entries that leave out an argument take the constructor defaults.
 */
package co.talnenex.cake.viewtype

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import co.giftloop.R

/**
 * Defaults are gradient_videos, earn_statusbar and black_10. EARN_VIEW and COLLECT_VIEW use all
 * three, and only PROFILE_VIEW and GIFTSHOP_VIEW change the shadow, to black_20.
 */
enum class ScreenType(@DrawableRes val backgroundRes: Int = R.drawable.gradient_videos,
                      @ColorRes val statusBarRes: Int = R.color.earn_statusbar,
                      @ColorRes val shadowColorRes: Int = R.color.black_10) {
    PROFILE_VIEW(backgroundRes = R.drawable.gradient_gray_light_gray,
                 statusBarRes = R.color.account_statusbar,
                 shadowColorRes = R.color.black_20),
    EDIT_PROFILE_VIEW(backgroundRes = R.drawable.gradient_gray_light_gray,
                      statusBarRes = R.color.account_statusbar),
    GIFT_DELIVERY_DETAILS_VIEW(backgroundRes = R.drawable.gradient_gray_light_gray,
                               statusBarRes = R.color.account_statusbar),
    GIFTSHOP_VIEW(backgroundRes = R.drawable.gradient_cyan_light_green,
                  statusBarRes = R.color.gift_statusbar,
                  shadowColorRes = R.color.black_20),
    GIFTSHOP_DETAIL_VIEW(backgroundRes = R.drawable.gradient_cyan_light_green,
                         statusBarRes = R.color.gift_statusbar),
    WATCH_VIEW(backgroundRes = R.drawable.gradient_win_section,
               statusBarRes = R.color.win_status_bar),
    WIN_PRIZE_VIEW(backgroundRes = R.drawable.gradient_win_section,
                   statusBarRes = R.color.win_status_bar),
    INSTANT_VIEW(backgroundRes = R.drawable.gradient_win_section,
                 statusBarRes = R.color.win_status_bar),
    /**
     * Uses the gift shop background and status bar, unlike WIN_PRIZE_VIEW, which uses the win
     * section ones.
     */
    WIN_PRIZE_DELIVERY_DETAILS_VIEW(backgroundRes = R.drawable.gradient_cyan_light_green,
                              statusBarRes = R.color.gift_statusbar),
    /**
     * Pairs the gradient_coral_to_light_gold background with win_status_bar.
     */
    DAILY_SPECIALS(backgroundRes = R.drawable.gradient_coral_to_light_gold,
                   statusBarRes = R.color.win_status_bar),
    REWARD_VIDEO(backgroundRes = R.drawable.gradient_win_section,
                 statusBarRes = R.color.win_status_bar),
    /**
     * viewType in ViewTypeResolver never returns this value.
     */
    EARN_VIEW,
    COLLECT_VIEW,
}
