/*
 * Declares what a notification list view must offer its presenter: adding and removing
 * notification sources, opening a notification or the listener settings, returning its current
 * notifications and toggling a permission hint.
 */
package co.talnenex.cake.notificationview.contract

import android.service.notification.StatusBarNotification

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.notificationview.NotificationSource

interface NotificationListScreen : LifecycleOwner {

    fun addNotificationSource(notificationSource: NotificationSource)

    fun removeNotificationSource(notificationSource: NotificationSource)

    fun openNotification(statusBarNotification: StatusBarNotification)

    fun openNotificationSettings()

    fun getNotifications(): List<Pair<Int, StatusBarNotification>>

    fun setNotificationHintVisibility(visible: Boolean)
}
