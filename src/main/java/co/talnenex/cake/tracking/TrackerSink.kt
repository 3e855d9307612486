package co.talnenex.cake.tracking

/**
 * Receives the user's settings switches, so each change is reported as a user property and an
 * enable or disable event.
 */
interface TrackerSink {
    fun setChargingScreenEnabled(enabled: Boolean)
    fun setChargingScreenWifiOnly(enabled: Boolean)
    fun setChargingScreenNightMode(enabled: Boolean)
    fun setSense360Enabled(enabled: Boolean)
}
