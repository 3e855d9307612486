/*
 * Stores a notification by passing it straight to the repository's insert, with no checks or
 * threading of its own.
 */
package co.talnenex.cake.inappnotification.interactor

import co.talnenex.cake.inappnotification.model.Notification
import co.talnenex.cake.inappnotification.repository.NotificationRepository
import javax.inject.Inject

class NotificationSaver @Inject constructor(private val notificationRepository: NotificationRepository) {

    fun save(notification: Notification) {
        notificationRepository.insert(notification)
    }

}
