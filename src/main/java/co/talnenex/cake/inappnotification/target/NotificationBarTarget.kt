package co.talnenex.cake.inappnotification.target

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.inappnotification.model.Notification

/**
 * Extends LifecycleOwner so the presenter can bind LiveData observers to the target's lifecycle.
 */
interface NotificationBarTarget: LifecycleOwner {

    /**
     * Shows notification.
     * @param notification Notification.
     */
    fun showNotification(notification: Notification)

    /**
     * Hides current notification.
     */
    fun hideNotification()

}
