/*
 * Each placement pairs the name sent with rewards and watch logs, and matched in reportVideoShown,
 * with the ad unit key used for loading and showing.
 */
package co.talnenex.cake.reward

enum class PlacementOrigin(
        val placement: String,
        val key: String
) {

    FROM_INSTANT_VIDEO(
            "instant_video",
            "YOUR_MAX_AD_UNIT_ID"
    ),
    FROM_CARD_STACK(
            "cardstack_video",
            "YOUR_MAX_AD_UNIT_ID"
    ),
    FROM_WIN_PRIZE(
            "win_section",
            "YOUR_MAX_AD_UNIT_ID"
    )
}
