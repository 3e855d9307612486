/*
 * Lists user properties with the labels sent to analytics, grouped as settings toggles, profile
 * interests and usage counters. Most labels join words with underscores, but DAY_USAGE uses a
 * space.
 */
package co.talnenex.cake.analytics

enum class UserProperty(
    val label: String
) {
    // Settings section
    CHARGING_SCREEN_ENABLED(
        label = "Chargingscreen_Enabled"
    ),
    LOCK_SCREEN_ENABLED(
        label = "Lockscreen_Enabled"
    ),
    CHARGING_SCREEN_WIFI_ONLY(
        label = "Chargingscreen_Wifi_Only"
    ),
    CHARGING_SCREEN_NIGHT_MODE(
        label = "Chargingscreen_Night_Mode"
    ),
    LOCK_SCREEN_WEATHER_ENABLED(
        label = "Lockscreen_Weather_Enabled"
    ),
    /**
     * The label ends in "_Enabled", though the constant name does not.
     */
    LOCK_SCREEN_NOTIFICATION(
        label = "Lockscreen_Notification_Enabled"
    ),
    SENSE_360_ENABLED(
        label = "Sense360_Enabled"
    ),

    // Profile section
    INTERESTS(
        label = "Interests"
    ),

    // Other.
    CURRENT_COINS(
        label = "Current_Coins"
    ),
    ACTIVE_DAYS(
        label = "Active_Days"
    ),
    DAY_USAGE(
        label = "Day usage"
    ),
}
