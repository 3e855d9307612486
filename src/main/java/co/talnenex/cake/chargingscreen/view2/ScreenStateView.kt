package co.talnenex.cake.chargingscreen.view2

import androidx.lifecycle.LifecycleOwner

/**
 * ScreenStateView is the interface contract for receiving screen related events
 */
interface ScreenStateView : LifecycleOwner {
    fun onScreenShown()
}
