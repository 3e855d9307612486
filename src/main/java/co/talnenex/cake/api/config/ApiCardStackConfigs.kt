/*
 * Groups one card stack config each for the lock screen, charging screen and watch section.
 */
package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults, giving a missing section an all-default ApiCardStackConfig.
 */
class ApiCardStackConfigs(
    @SerializedName("LOCK_SCREEN") val lockScreen: ApiCardStackConfig = ApiCardStackConfig(),
    @SerializedName("CHARGING_SCREEN") val chargingScreen: ApiCardStackConfig = ApiCardStackConfig(),
    @SerializedName("WATCH_SECTION") val watchSection: ApiCardStackConfig = ApiCardStackConfig()
)
