/*
 * Holds the app's server-driven settings as one Room row in the config table, and builds that row
 * from the network ApiConfig. fromApi reads each ApiConfig field and uses a fixed fallback when a
 * plain value is null. Nested sections go to their own fromApi or to* converters, which supply
 * their own defaults. The id is always 1, so every instance maps to the same primary key, and
 * toString writes every field out as multi-line text.
 */
package co.talnenex.cake.common.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import co.talnenex.cake.api.ApiConfig

@Entity(
    tableName = "config",
    indices = [Index("id")]
)
/**
 * Constructor defaults apply only when a caller leaves an argument out. A bare Config() has empty
 * referral texts and an MRec config with an empty error list and a 0 second delay, whereas fromApi
 * falls back to the full referral texts and a 10 second delay.
 */
class Config(
    val plugInDelayMillis: Long = 5000,
    val streakCoinsValue: Int = 2500,
    val minSupportedVersionCode: Int? = 18,
    val inviteAndEarn: Boolean = false,
    val userInterests: Boolean = false,
    val winSectionEnabled: Boolean? = false,
    val bonusSectionEnabled: Boolean? = false,
    val chargingScreenConfig: ChargingScreenConfig = ChargingScreenConfig(999),
    val taboolaConfigs: ArrayList<TaboolaConfig> = arrayListOf(),
    val newsFeedConfigs: ArrayList<NewsFeedConfig> = arrayListOf(),
    val mixpanelFilterUpdateTimeInMinutes: Int = 180,
    val shareReferralTextConfig: ReferralShareTextConfig = ReferralShareTextConfig("", "", "", ""),
    val cardStackConfigs: CardStackConfigs = CardStackConfigs(),
    val appFlowConfig: AppFlowConfig = AppFlowConfig(),
    val chooseSectionConfig: ChooseSectionConfig = ChooseSectionConfig(),
    val videoConfig: VideoConfig = VideoConfig(8),
    val rateUsConfig: RateUsConfig = RateUsConfig(),
    val mrecConfig: MrecConfig = MrecConfig("", 0),
    val hideChargingScreen: Int? = 0,
    val hideLockScreen: Int? = 0,
    val defOnChargingScreenCyr: Int? = 0,
    val defOnLockScreenCyr: Int? = 0,
    val defOnNightModeCur: Int? = 0,
    val defOnWifiOnlyCur: Int? = 0,
    val hideVideoAd: Int? = 0

) {
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    var configId: Int = 1

    /**
     * This is a raw triple-quoted string, so every line break and trailing space inside it is part
     * of the returned text.
     */
    override fun toString(): String {
        return """Config(plugInDelayMillisec = $plugInDelayMillis 
streakCoinsValue = $streakCoinsValue 
minSupportedVersionCode = $minSupportedVersionCode 
inviteAndEarn = $inviteAndEarn 
userInterests = $userInterests 
winSectionEnabled = $winSectionEnabled 
bonusSectionEnabled = $bonusSectionEnabled 
chargingScreenConfig = $chargingScreenConfig 
taboolaConfigs = $taboolaConfigs 
newsFeedConfigs = $newsFeedConfigs 
mixpanelFilterUpdateTimeInMinutes = $mixpanelFilterUpdateTimeInMinutes 
shareReferralTextConfig = $shareReferralTextConfig 
cardStackConfigs = $cardStackConfigs 
appFlowConfig = $appFlowConfig 
chooseSectionConfig = $chooseSectionConfig 
videoConfig = $videoConfig 
rateUsConfig = $rateUsConfig 
mrecConfig = $mrecConfig) 
hideChargingScreen = $hideChargingScreen) 
hideLockScreen = $hideLockScreen) 
defOnChargingScreenCyr = $defOnChargingScreenCyr) 
defOnLockScreenCyr = $defOnLockScreenCyr)defOnNightModeCur = $defOnNightModeCur) 
defOnWifiOnlyCur = $defOnWifiOnlyCur 
hideVideoAd = $hideVideoAd)"""
    }

    companion object ConfigCompanion {
        /**
         * The first eighteen arguments are positional and must follow the constructor's parameter
         * order; inviteAndEarn and userInterests are neighbouring Booleans, so swapping them would
         * compile but mix up the values. applicationVersionCode has no fallback. The last seven
         * values are passed as they arrive, so a null from the API stays null instead of taking
         * the 0 default.
         */
        fun fromApi(apiConfig: ApiConfig): Config {
            return Config(
                apiConfig.plugInDelay ?: 5,
                apiConfig.streakCoinsValue ?: 2500,
                apiConfig.applicationVersionCode,
                apiConfig.inviteAndEarn ?: false,
                apiConfig.userInterests ?: false,
                apiConfig.winSectionEnabled ?: false,
                apiConfig.bonusSectionEnabled ?: false,
                apiConfig.getChargingScreenConfig().toChargingScreenConfig(),
                apiConfig.taboolaConfigs.toTaboolaConfigList(),
                apiConfig.newsFeedConfigs.fromApiList(),
                apiConfig.mixpanelFilterUpdateTimeInMinutes ?: 180,
                apiConfig.shareReferral.fromApi(),
                apiConfig.cardStackConfigs.toCardStackConfigs(),
                apiConfig.appFlowConfig.fromApi(),
                apiConfig.chooseSectionConfig.fromApi(),
                apiConfig.videoConfig.toVideoConfig(),
                apiConfig.rateUsConfig.fromApi(),
                apiConfig.mrecConfig.fromApi(),
                hideChargingScreen = apiConfig.hideChargingScreen,
                hideLockScreen = apiConfig.hideLockScreen,
                defOnChargingScreenCyr = apiConfig.defOnChargingScreenCyr,
                defOnLockScreenCyr = apiConfig.defOnLockScreenCyr,
                defOnNightModeCur = apiConfig.defOnNightModeCur,
                defOnWifiOnlyCur = apiConfig.defOnWifiOnlyCur,
                hideVideoAd = apiConfig.hideVideoAd
            )
        }
    }
}
