package co.talnenex.cake.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import co.giftloop.R

/**
 * The channel that NotificationHelper posts push messages on ("giftloop_channel_push").
 */
object NotificationChannels {

    const val PUSH_CHANNEL_ID = "giftloop_channel_push"

    fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(PUSH_CHANNEL_ID,
                    context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(channel)
        }
    }
}
