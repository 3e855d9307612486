/*
 * Callbacks through which the notification list reports opens, settings requests and close
 * requests to outside code.
 */
package co.talnenex.cake.notificationview.listener

interface NotificationActionListener {

    fun onNotificationOpened()

    fun onSettingsRequested()

    fun onCloseRequested()
}
