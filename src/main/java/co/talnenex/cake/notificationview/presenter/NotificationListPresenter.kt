/*
 * Connects relays of notification events to the notification list view. While started, it passes
 * each incoming notification source to the view as an addition or a removal, and each resume
 * pushes a fresh request event. Opening, swiping and clear-all push notifications into the close
 * relay, and open, settings and close are also reported to the optional action listener. Every
 * view call goes through the nullable target, so each one is skipped while no view is attached.
 */
package co.talnenex.cake.notificationview.presenter

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

import android.service.notification.StatusBarNotification

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.notificationview.NotificationSource
import co.talnenex.cake.notificationview.RequestEvent
import co.talnenex.cake.notificationview.contract.NotificationListScreen
import co.talnenex.cake.notificationview.listener.NotificationActionListener
import co.talnenex.cake.utils.PermissionManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import javax.inject.Inject

class NotificationListPresenter @Inject constructor(
  private val requestNotificationsRelay: BehaviorRelay<RequestEvent>,
  private val notificationsSourceRelay: PublishRelay<NotificationSource>,
  private val notificationCloseRelay: PublishRelay<StatusBarNotification>,
  val analyticsTracker: AnalyticsTracker,
  private val permissionsManager: PermissionManager
) : BasePresenter<NotificationListScreen>() {

    private var listener: NotificationActionListener? = null

    override fun onResume() {
        super.onResume()
        // BehaviorRelay keeps the latest event, so a subscriber that joins after the resume still
        // receives this one.
        requestNotificationsRelay.accept(RequestEvent())
    }

    override fun onStart() {
        // Notification sources are delivered on the main thread
        addSubscription(notificationsSourceRelay.observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            // Any arriving source, whether created or removed, hides the permission hint and sets
            // the analytics flag.
            target?.setNotificationHintVisibility(false)
            analyticsTracker.setLockScreenNotification(true)

            if (it.created) target?.addNotificationSource(it)
            else target?.removeNotificationSource(it)
          }, ErrorIgnorer.instance))
        // Runs on each start after subscribing, so the hint starts visible only while notification
        // listener access is off.
        target?.setNotificationHintVisibility(!permissionsManager.isNotificationListenerEnabled())
    }

    fun onCloseClicked() {
        listener?.onCloseRequested()
    }

    fun onSettingsClicked() {
        target?.openNotificationSettings()
        listener?.onSettingsRequested()
        analyticsTracker.trackTurnOnNotification()
    }

    fun onNotificationClicked(statusBarNotification: StatusBarNotification) {
        target?.openNotification(statusBarNotification)
        listener?.onNotificationOpened()
        // Opened notifications go to the close relay as well, the same path used by swipes and
        // clear-all.
        notificationCloseRelay.accept(statusBarNotification)
    }

    fun closeClearableNotifications() {
        val notifications = target?.getNotifications() ?: return

        // The index from withIndex is unused; each element is a pair whose second value is the
        // notification, and non-clearable notifications are left alone.
        for ((_, notification) in notifications.withIndex()) {
            if (notification.second.isClearable) {
                notificationCloseRelay.accept(notification.second)
            }
        }
    }

    fun onNotificationSwiped(statusBarNotification: StatusBarNotification) {
        notificationCloseRelay.accept(statusBarNotification)
    }

    fun setListener(listener: NotificationActionListener?) {
        this.listener = listener
    }

    /**
     * Discards stream errors so they do not reach RxJava's global error handler; the subscription
     * still ends after the first error.
     */
    private class ErrorIgnorer : Consumer<Throwable> {

        override fun accept(e: Throwable) = Unit

        companion object {
            val instance = ErrorIgnorer()
        }
    }
}
