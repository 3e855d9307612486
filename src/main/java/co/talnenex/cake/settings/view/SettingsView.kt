/*
 * Contract for the settings screen: its controller sets the user name, shows alerts, and drives
 * the night mode, Wi-Fi-only, Sense360, charging-screen, lock-screen and feedback rows.
 */
package co.talnenex.cake.settings.view

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView as DialogView
import co.talnenex.cake.common.view.dialog.Navigator

interface SettingsView : LifecycleOwner, DialogView, Navigator {
    fun showAlert(title: String, message: String)
    fun setUserName(name: String)
    /**
     * Night mode and Wi-Fi-only each get separate setters for visibility, enabled state and
     * checked state, while the other options have fewer.
     */
    fun setNightModeVisibility(isVisible: Boolean)
    fun setNightModeToggle(isEnabled: Boolean)
    fun setNightModeSwitchState(isChecked: Boolean)
    fun setWifiOnlyVisibility(isVisible: Boolean)
    fun setWifiOnlyToggle(isEnabled: Boolean)
    fun setWifiOnlySwitchState(isChecked: Boolean)
    fun setSense360Toggle(isEnabled: Boolean)
    fun setChargingScreenVisibility(isVisible: Boolean)
    fun setChargingScreenToggle(isEnabled: Boolean)
    fun setLockScreenToggle(isEnabled: Boolean)
    fun setFeedbackDescriptionVisibility(isVisible: Boolean)
    fun showNightMode()
    fun showWifiOnly()
    fun showSense360()
    fun showChargingScreen()
    fun hideFeedback()
}
