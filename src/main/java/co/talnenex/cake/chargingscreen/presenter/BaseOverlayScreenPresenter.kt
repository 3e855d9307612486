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

    /**
     * Unlocking, opening a notification and opening settings all finish the overlay, while closing
     * only hides the banner.
     */
    override fun onUnlockConfirmed() {
        getTarget()?.finish()
    }

    override fun onOfferConfirmed(currentX: Float, currentY: Float) {
        getTarget()?.apply {
            openChooseView()
            animateFromTouch(currentX, currentY)
            stopAnimations()
        }
    }

    override fun onNotificationOpened() {
        getTarget()?.finish()
    }

    override fun onCloseRequested() {
        getTarget()?.hideBanner()
    }

    override fun onSettingsRequested() {
        getTarget()?.finish()
    }

    /**
     * Subclasses must call super so the view registers this presenter as its notification
     * listener, or notification callbacks never arrive.
     */
    @CallSuper
    override fun onCreate() {
        getTarget()?.addNotificationListener(this)
    }

    override fun onResume() {
        trackScreenOpened()
    }

    /**
     * Animations are stopped before the base teardown runs, while the target can still be reached.
     */
    override fun onDestroy() {
        getTarget()?.stopAnimations()
        super.onDestroy()
    }

    open fun onBackPressed() {
        getTarget()?.hideOverlay()
    }

    fun unlockScreen() {
        getTarget()?.showUnlockScreen()
    }

    abstract fun trackScreenOpened()
}
