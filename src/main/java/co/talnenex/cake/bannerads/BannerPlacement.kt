package co.talnenex.cake.bannerads

/**
 * Where a banner ad is shown.
 */
enum class BannerPlacement {
    CHARGING_SCREEN
}
