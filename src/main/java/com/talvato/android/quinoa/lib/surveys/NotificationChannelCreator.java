/*
 * Creates a notification channel through the given NotificationManager on Android O and later,
 * doing nothing on older versions or when a channel with the same id already exists.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.talvato.android.quinoa.lib.Tracer;

/**
 * A class for encapsulating NotificationChannel creation logic in Android Oreo.
 */
public class NotificationChannelCreator {

    private static final Tracer TRACER = new Tracer("NotificationChannelCreator");

    private NotificationManager notificationManager;

    public NotificationChannelCreator(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannelIfNotCreatedAndOnAtLeastOreo(String channelId, String channelName, int importance) {
        // Below API 26 channels do not exist, and the call is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);

            // An existing channel is left as it is, so a later call with a different name or
            // importance does not change it.
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName, importance);
                TRACER.trace("Creating notification channel id=" + channelId + "name=" + channelName);
                notificationManager.createNotificationChannel(channel);
            } else {
                TRACER.trace("Notification channel id=" + channelId + " already exists. Not creating.");
            }
        }
    }
}
