/*
 * View contract driven by the overlay presenters: besides lifecycle, navigation and finishing, it
 * offers animation control, overlay and banner hiding, touch-anchored animation, the unlock screen
 * and notification listener registration.
 */
package co.talnenex.cake.chargingscreen.view2

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.Finishable
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.notificationview.listener.NotificationActionListener

interface ChargingOverlayView : LifecycleOwner, Navigator, Finishable {

    fun stopAnimations()
    fun hideOverlay()
    fun hideBanner()
    fun animateFromTouch(touchX: Float, touchY: Float)
    fun showUnlockScreen()
    fun addNotificationListener(listener: NotificationActionListener)
}
