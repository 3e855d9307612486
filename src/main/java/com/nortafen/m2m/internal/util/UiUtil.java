/*
 * Builds, posts and cancels the library's Android notifications and trims text for display.
 * showNotification reads the icon and channel id from the saved service config, attaches a tap
 * action that starts NotificationActionService with the notification's id, title, message and
 * type, and posts under the caller's notification id. cancelNotification removes a notification by
 * that same id. stripPrefix and shortenText are string helpers that map null input to an empty
 * string.
 */
package com.nortafen.m2m.internal.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.services.NotificationActionService;

public class UiUtil {

    // To add your own custom notification sound add your sound file to raw folder and set its ID
    // to this field.
    public static int notificationSoundId = 0;

    private UiUtil() { }

    /**
     * The type argument is used as the notification id, so it must equal the notificationId given
     * to showNotification to remove that notification.
     */
    public static void cancelNotification(Context context, int type) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(type);
    }

    public static void onNotificationEvent(Context context, String event) {

    }

    /**
     * The result is fullString minus its first prefix.length() characters, whatever they are; for
     * example ("beacon:42", "beacon:") gives "42", and a prefix longer than the text gives "".
     */
    public static String stripPrefix(String fullString, String prefix)
    {
        if (fullString == null || prefix.length() > fullString.length()) {
            return "";
        }

        return fullString.substring(prefix.length(), fullString.length());
    }

    public static String shortenText (String text) {
        if (text == null) {
            return "";
        }

        //Return Full String if less than 30 characters
        if (text.length() <= 30) {
            return text;
        }

        // Splitting on comma, exclamation mark or period gives the first phrase. Example: the
        // 49-character "Great deal today, come visit our store now please" has first phrase "Great
        // deal today" (16 chars), so the result is "Great deal today,", with the delimiter kept by
        // the +1.
        String[] splits = text.split("[,!.]");
        //Return first phrase if up to 30 characters
        if (splits[0].length() <= 30) {
            // Text that starts with a delimiter has an empty first phrase, so only that delimiter
            // is returned.
            if (text.length() > splits[0].length()) {
                return text.substring(0, splits[0].length() + 1);
            }
            return splits[0];
        }

        //Return first 30 characters up to the space
        text = text.substring(0, 30);
        int lastSpace = text.lastIndexOf(" ");

        if (lastSpace == -1) {
            return text;
        }

        return text.substring(0, lastSpace);
    }

    public static void showNotification(Context context, int notificationId, String title, String message, boolean isOfferNow, String notificationType) throws ClassNotFoundException {
        NotificationCompat.Builder mBuilder;

        //Initialize icon from saved SettingsData
        int notificationIconId = M2MSvcConfig.loadOrCreate(context.getApplicationContext()).getNotificationDrawableId();

        Context libContext = context.getApplicationContext();

        String channelId = M2MSvcConfig.loadOrCreate(context).getNotificationChannelId();
        // The warning fires whenever the app targets Android O or later, even on older devices
        // where the builder below uses no channel.
        if (null == channelId && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O ) {
            Log.logger.error("WARN", "M2MBeaconMonitor.setNotificationChannelId() must be called when targeting Android O and greater, " +
                    "in order to receive notifications on Android O devices");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O ) {
            // Notification channels introduced in Android O.
            // If no notification channel Id is provided, a default channel ID is supplied.
            mBuilder = new NotificationCompat.Builder(libContext,
                    (null == channelId) ? "m2m_channel_id_notset" : channelId);
        }
        else {
            // Continue to build Notifications without a channel.
            mBuilder = new NotificationCompat.Builder(libContext);
        }

        // Add click actions

        Intent clickIntent = new Intent(context, NotificationActionService.class);
        clickIntent.putExtra("id", notificationId);
        clickIntent.putExtra("m2m_entry", true);
        clickIntent.putExtra("message", message);
        clickIntent.putExtra("title", title);
        clickIntent.putExtra("notificationType", notificationType);

        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using notificationId as the request code keeps one PendingIntent per notification, and
        // FLAG_UPDATE_CURRENT replaces its extras when the same id is shown again; FLAG_IMMUTABLE
        // exists only from Android M, hence the version check.
        PendingIntent pendingIntent = PendingIntent.getService(context, notificationId, clickIntent, pendingFlags);

        mBuilder.setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setSmallIcon(notificationIconId)
                .setContentText(message);

        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(message);
        mBuilder.setStyle(notificationStyle);

        // Offer-now notifications only flash the lights; the others play the raw resource named by
        // notificationSoundId and vibrate. DEFAULT_SOUND is left out of the defaults so it does
        // not override the custom sound set just before.
        if (isOfferNow) {
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        else {
            // Enhancing notification to have led indicator, sound, and vibration
            Uri soundUri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/" + notificationSoundId);
            mBuilder.setSound(soundUri);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        }
        // Auto-cancel removes the notification when the user taps it.
        mBuilder.setAutoCancel(true);

        M2MServiceUtil.logDeviceEntry(context, "log", "Notification Attempt:"+title);

        Notification notification = mBuilder.build();
        NotificationManager mNotifyManager = (NotificationManager) libContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification.
        mNotifyManager.notify(notificationId, notification);
    }
}
