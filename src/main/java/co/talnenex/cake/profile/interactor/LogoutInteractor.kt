/*
 * Logs the user out by wiping local state. In order, the database is cleared, the lock-phone
 * foreground service is stopped, the session is cleared, and the app's notifications are
 * cancelled.
 */
package co.talnenex.cake.profile.interactor

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import co.talnenex.cake.database.AppDatabase
import co.talnenex.cake.servicies.LockPhoneServiceController
import co.talnenex.cake.session.UserSessionManager
import javax.inject.Inject

class LogoutInteractor @Inject constructor(
    private val application: Application,
    private val userSession: UserSessionManager,
    private val lockServiceController: LockPhoneServiceController,
    private val database: AppDatabase
) {

    /**
     * NotificationManager.cancelAll removes only notifications that this app posted.
     */
    private fun cancelNotifications() {
        (application.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    fun logout() {
        database.clearAllData()
        lockServiceController.stopForegroundServiceNow()
        userSession.clearSession()
        cancelNotifications()
    }

}
