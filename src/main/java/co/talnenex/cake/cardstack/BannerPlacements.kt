package co.talnenex.cake.cardstack

import co.talnenex.cake.bannerads.BannerPlacement

/**
 * The banner shown under a card of this stack; only the charging screen has one.
 */
fun CardStackPlacement.toBannerPlacement(): BannerPlacement? = when (this) {
    CardStackPlacement.CHARGING_SCREEN -> BannerPlacement.CHARGING_SCREEN
    else -> null
}
