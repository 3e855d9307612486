/*
 * Gives services a base for running in the foreground. On API 26 and up it creates a notification
 * channel and posts an ongoing low-priority notification through startForeground, which a start
 * through startForegroundService requires. onCreate does this once, and subclasses may call
 * startForegroundNotification again, as LockPhoneService does on each start command. Below API 26
 * no notification is posted.
 */
package co.talnenex.cake.servicies

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import co.giftloop.R
import co.talnenex.cake.fcm.NotificationChannels

abstract class ForegroundService : Service() {

    /**
     * Also calls NotificationChannels.createChannel, then registers the channel whose id it
     * returns; creating a channel with an existing id again is allowed, so repeating this on each
     * start is fine.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        NotificationChannels.createChannel(applicationContext)
        val chan = NotificationChannel("giftloop_channel",
                getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH)
        chan.lightColor = Color.BLUE
        chan.importance = NotificationManager.IMPORTANCE_NONE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return "giftloop_channel"
    }

    protected fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification: Notification = NotificationCompat.Builder(this, createNotificationChannel())
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setAutoCancel(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build()
            // The fixed id 1 means repeated calls replace the same notification instead of adding
            // another.
            startForeground(1, notification)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    companion object
}
