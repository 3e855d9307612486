/*
 * Posts a high-priority system notification on a fixed channel, with the app name as its title and
 * a string resource as its text, using default sound, vibration and lights.
 */
package co.talnenex.cake.fcm

import android.app.Notification
import android.content.Context
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object NotificationHelper {
    fun showNotification(context: Context, @StringRes messageResource: Int) {
        val channelId = "giftloop_channel_push"

        val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(co.giftloop.R.drawable.ic_launcher)
                .setContentTitle(context.getString(co.giftloop.R.string.app_name))
                .setContentText(context.getString(messageResource))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()

        NotificationManagerCompat.from(context).apply {
            // The resource id doubles as the notification id, so a repeat of the same message
            // replaces the earlier one while different messages stack.
            notify(messageResource, notification)
        }
    }
}
