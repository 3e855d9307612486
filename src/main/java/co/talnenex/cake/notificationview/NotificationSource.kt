/*
 * One batch of notifications; created is true when posted or snapshotted, false when removed.
 */
package co.talnenex.cake.notificationview

import android.service.notification.StatusBarNotification

data class NotificationSource(
        val notificationsList: List<StatusBarNotification>,
        val created: Boolean
)
