package co.talnenex.cake.preferences

import co.talnenex.cake.tracking.TrackerSink
import co.talnenex.cake.utils.PreferencesManager

/**
 * The settings switches of the profile screen. A switch the user changes is stored and reported to
 * the tracker; a default the server sets for a current user is only stored.
 */
class AppPreferencesManager(
    private val preferencesManager: PreferencesManager,
    private val trackerSink: TrackerSink
) {

    fun setSense360Enabled(enabled: Boolean) {
        preferencesManager.isSense360Active = enabled
        trackerSink.setSense360Enabled(enabled)
    }

    fun setChargingScreenEnabled(enabled: Boolean) {
        preferencesManager.chargingScreenEnabled = enabled
        trackerSink.setChargingScreenEnabled(enabled)
    }

    fun setWifiOnlyEnabled(enabled: Boolean) {
        preferencesManager.chargingScreenOnWifiOnlyEnabled = enabled
        trackerSink.setChargingScreenWifiOnly(enabled)
    }

    fun setNightModeEnabled(enabled: Boolean) {
        preferencesManager.chargingScreenNightModeEnabled = enabled
        trackerSink.setChargingScreenNightMode(enabled)
    }

    fun setWifiOnlyDefault(enabled: Boolean) {
        preferencesManager.chargingScreenOnWifiOnlyEnabled = enabled
    }

    fun setNightModeDefault(enabled: Boolean) {
        preferencesManager.chargingScreenNightModeEnabled = enabled
    }

    fun isChargingScreenEnabled(): Boolean = preferencesManager.chargingScreenEnabled

    fun isWifiOnlyEnabled(): Boolean = preferencesManager.chargingScreenOnWifiOnlyEnabled

    fun isNightModeEnabled(): Boolean = preferencesManager.chargingScreenNightModeEnabled

    /**
     * The key that versions the cached profile picture, so a new upload is not served from cache.
     */
    fun getThumbnailOption(): String = preferencesManager.glideProfileCacheSignatureSalt
}
