/*
 * Picks the ScreenType for a view by testing which screen interface or class it is, and views
 * matching none get null. The Screen overload reuses the View check.
 */
package co.talnenex.cake.viewtype

import android.view.View

import co.talnenex.cake.common.Screen
import co.talnenex.cake.giftshop.view.GiftshopDetailView
import co.talnenex.cake.giftshop.view.GiftshopView
import co.talnenex.cake.profile.view.ProfileFields
import co.talnenex.cake.profile.view.ProfileView
import co.talnenex.cake.analytics.injection.CardStackScreen
import co.talnenex.cake.collectcoins.view.CollectCoinsView
import co.talnenex.cake.dailybonus.view.DailySpecialsView
import co.talnenex.cake.deliverydetails.ui.GiftDeliveryDetailsScreen
import co.talnenex.cake.deliverydetails.ui.WinPrizeDeliveryDetailsScreen
import co.talnenex.cake.h0.tracking.RewardVideoViewImpl
import co.talnenex.cake.playtime.tab.PlaytimeTabView
import co.talnenex.cake.providers.injection.InstantTabView

fun View.viewType(): ScreenType? {
    // Branches are tried top to bottom and the first match wins, so a view implementing two of
    // these types gets the earlier one; moving a branch can change the result.
    return when (this) {
        is ProfileView -> ScreenType.PROFILE_VIEW
        is ProfileFields -> ScreenType.EDIT_PROFILE_VIEW
        is GiftshopView -> ScreenType.GIFTSHOP_VIEW
        is PlaytimeTabView -> ScreenType.WIN_PRIZE_VIEW
        is WinPrizeDeliveryDetailsScreen -> ScreenType.WIN_PRIZE_DELIVERY_DETAILS_VIEW
        is GiftDeliveryDetailsScreen<*, *> -> ScreenType.GIFT_DELIVERY_DETAILS_VIEW
        is GiftshopDetailView -> ScreenType.GIFTSHOP_DETAIL_VIEW
        is CardStackScreen -> ScreenType.WATCH_VIEW
        is RewardVideoViewImpl -> ScreenType.REWARD_VIDEO
        is InstantTabView -> ScreenType.INSTANT_VIEW
        is CollectCoinsView -> ScreenType.COLLECT_VIEW
        is DailySpecialsView -> ScreenType.DAILY_SPECIALS
        else -> null
    }
}

/**
 * The cast throws ClassCastException for any Screen that is not a View.
 */
fun Screen.viewType(): ScreenType? = (this as View).viewType()
