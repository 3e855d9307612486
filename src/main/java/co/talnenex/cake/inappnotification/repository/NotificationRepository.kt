package co.talnenex.cake.inappnotification.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.talnenex.cake.database.AppDatabase
import co.talnenex.cake.inappnotification.model.Notification
import io.reactivex.Observable
import javax.inject.Inject

class NotificationRepository @Inject constructor(private val database: AppDatabase) {

    /**
     * Removes notification from database.
     * @param notification In app notification.
     */
    fun delete(notification: Notification) {
        database.inAppNotificationDao().delete(notification)
    }

    /**
     * Gets all notifications as LiveData. Falls back to an empty list if the query fails.
     * @return Observable of the notifications LiveData.
     */
    fun getAllNotifications(): Observable<LiveData<List<Notification>>> {
        // Only exceptions raised while obtaining the LiveData are caught here. Rows delivered
        // later are outside this catch.
        return try {
            Observable.just(database.inAppNotificationDao().getAll())
        } catch (e: Exception) {
            val liveData = MutableLiveData<List<Notification>>()
            // postValue delivers asynchronously, so observers get the empty list on the main
            // thread, not at once.
            liveData.postValue(arrayListOf())
            Observable.just(liveData)
        }

    }

    /**
     * Puts new notification in database.
     * @param item In app notification.
     */
    fun insert(item: Notification) {
        database.inAppNotificationDao().insert(item)
    }

}
