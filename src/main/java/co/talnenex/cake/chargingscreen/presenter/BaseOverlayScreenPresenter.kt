/*
 * Shared presenter logic for charging overlay screens, turning swipe, notification and back events
 * into finish, hide or navigation calls on the attached view. onCreate registers the presenter as
 * the view's notification listener, each onResume asks the subclass to report the screen opening,
 * and onDestroy stops animations before the base cleanup. Every call goes through the nullable
 * target, so events arriving with no view attached do nothing.
 */
package co.talnenex.cake.chargingscreen.presenter

import androidx.annotation.CallSuper
import co.talnenex.cake.api.analytics.ScreenTracking
import co.talnenex.cake.chargingscreen.view2.ChargingOverlayView
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.notificationview.listener.NotificationActionListener
import co.talnenex.cake.unlockcontroller.presenter.UnlockControllerPresenter

/**
 * Base presenter for overlay screens
 */
abstract class BaseOverlayScreenPresenter<T : ChargingOverlayView>(val screenTracking: ScreenTracking) :
    BasePresenter<T>(), NotificationActionListener, UnlockControllerPresenter.SwipeListener {

    override fun onUnlockConfirmed() {
        target?.finish()
    }

    override fun onOfferConfirmed(currentX: Float, currentY: Float) {
        // The choose view is opened first, then the animation starts from the swipe point and
        // running animations are stopped.
        target?.apply {
            openChooseView()
            animateFromTouch(currentX, currentY)
            stopAnimations()
        }
    }

    override fun onNotificationOpened() {
        target?.finish()
    }

    override fun onCloseRequested() {
        target?.hideBanner()
    }

    override fun onSettingsRequested() {
        target?.finish()
    }

    /**
     * Overrides must call super, or the notification listener is never registered.
     */
    @CallSuper
    override fun onCreate() {
        target?.addNotificationListener(this)
    }

    override fun onResume() {
        trackScreenOpened()
    }

    override fun onDestroy() {
        // Animations are stopped before super.onDestroy runs.
        target?.stopAnimations()
        super.onDestroy()
    }

    open fun onBackPressed() {
        target?.hideOverlay()
    }

    fun unlockScreen() {
        target?.showUnlockScreen()
    }

    abstract fun trackScreenOpened()
}
