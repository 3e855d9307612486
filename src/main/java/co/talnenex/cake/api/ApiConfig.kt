/*
 * Holds the remote app configuration that ConfigApi fetches from /config and Gson parses.
 * @SerializedName maps the upper-case JSON keys onto Kotlin property names. Every property is
 * nullable with a null default, so a key missing from the response leaves its property null and
 * callers must supply their own fallback. Nested blocks such as card stack, video, rate-us and
 * MREC settings are parsed into their own Api types, while the charging-screen block is private
 * and read through a getter.
 */
package co.talnenex.cake.api

import co.talnenex.cake.api.ad.ApiMrecConfig
import co.talnenex.cake.api.config.ApiAppFlowConfig
import co.talnenex.cake.api.config.ApiCardStackConfigs
import co.talnenex.cake.api.config.ApiChargingScreenConfig
import co.talnenex.cake.api.config.ApiChooseSectionConfig
import co.talnenex.cake.api.config.ApiNewsFeedConfig
import co.talnenex.cake.api.config.ApiReferralTextConfig
import co.talnenex.cake.api.config.ApiTaboolaConfig
import co.talnenex.cake.api.rateus.ApiRateUsConfig
import co.talnenex.cake.api.video.ApiVideoConfig
import com.google.gson.annotations.SerializedName

/**
 * Switches do not share one type: some arrive as Boolean, for example INTERESTS_ENABLED, while the
 * _CUR keys and HIDE_VIDEO_AD arrive as Int. Callers must read each one with its own type, and no
 * value is range-checked here.
 */
data class ApiConfig(
        @SerializedName("PLUG_IN_START_DELAY_MILLISECONDS")
        val plugInDelay: Long? = null,
        @SerializedName("STREAK_COINS")
        val streakCoinsValue: Int? = null,
        @SerializedName("MIXPANEL_FILTER_UPDATE_TIME_IN_MINUTES")
        val mixpanelFilterUpdateTimeInMinutes: Int? = null,
        @SerializedName("APPLICATION_VERSION_CODE")
        val applicationVersionCode: Int? = null,
        @SerializedName("INVITE_AND_EARN_ENABLED")
        val inviteAndEarn: Boolean? = null,
        @SerializedName("INTERESTS_ENABLED")
        val userInterests: Boolean? = null,
        @SerializedName("WIN_SECTION_ENABLED")
        val winSectionEnabled: Boolean? = null,
        @SerializedName("BONUS_SECTION_ENABLED")
        val bonusSectionEnabled: Boolean? = null,
        @SerializedName("CHARGING_SCREEN_CONFIG")
        private val apiChargingScreenConfig: ApiChargingScreenConfig? = null,
        @SerializedName("TABOOLA")
        val taboolaConfigs: List<ApiTaboolaConfig>? = null,
        @SerializedName("NEWS_FEED")
        val newsFeedConfigs: List<ApiNewsFeedConfig>? = null,
        @SerializedName("SHARE_REFERRAL")
        val shareReferral: ApiReferralTextConfig? = null,
        @SerializedName("CARD_STACK_CONFIGS")
        val cardStackConfigs: ApiCardStackConfigs? = null,
        @SerializedName("APP_FLOW_CONFIG")
        val appFlowConfig: ApiAppFlowConfig? = null,
        @SerializedName("CHOOSE_SECTION_CONFIG")
        val chooseSectionConfig: ApiChooseSectionConfig? = null,
        @SerializedName("VIDEO_CONFIG")
        val videoConfig: ApiVideoConfig? = null,
        @SerializedName("RATE_US_CONFIG")
        val rateUsConfig: ApiRateUsConfig? = null,
        @SerializedName("MREC_CONFIG")
        val mrecConfig: ApiMrecConfig? = null,
        @SerializedName("HIDE_CHARGING_SCREEN_CUR")
        val hideChargingScreen: Int? = null,
        @SerializedName("HIDE_LOCK_SCREEN_CUR")
        val hideLockScreen: Int? = null,
        @SerializedName("DEF_ON_CHARGING_SCREEN_CUR")
        val defOnChargingScreenCyr: Int? = null,
        @SerializedName("DEF_ON_LOCK_SCREEN_CUR")
        val defOnLockScreenCyr: Int? = null,
        @SerializedName("DEF_ON_NIGHT_MODE_CUR")
        val defOnNightModeCur: Int? = null,
        @SerializedName("DEF_ON_WIFI_ONLY_CUR")
        val defOnWifiOnlyCur: Int? = null,
        @SerializedName("HIDE_VIDEO_AD")
        val hideVideoAd: Int? = null

) {
    // Gives outside code its only view of the private charging-screen block, and returns null when
    // the response had no CHARGING_SCREEN_CONFIG key.
    fun getChargingScreenConfig(): ApiChargingScreenConfig? {
        return apiChargingScreenConfig
    }
}
