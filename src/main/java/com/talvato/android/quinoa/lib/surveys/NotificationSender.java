package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.surveys.external.NotificationPrefs;

/**
 * Shows the survey notification: a click goes to {@link ClickNotificationReceiver}, a dismissal to
 * {@link CancelNotificationReceiver}, both with the survey's id, URL and redirect handler.
 */
public class NotificationSender {
    public static final int NOTIFICATION_ID = 360;
    static final String DEFAULT_CHANNEL_ID = "sense360_surveys";
    static final String DEFAULT_CHANNEL_NAME = "Surveys";

    private final QuinoaContext quinoaContext;
    private final ConfigProvider configProvider;
    private final NotificationManager notificationManager;
    private final NotificationPrefsManager notificationPrefsManager;
    private final NotificationChannelCreator notificationChannelCreator;
    private final SdkManager sdkManager;

    public NotificationSender(QuinoaContext quinoaContext, ConfigProvider configProvider,
                              NotificationManager notificationManager, NotificationPrefsManager notificationPrefsManager,
                              NotificationChannelCreator notificationChannelCreator, SdkManager sdkManager) {
        this.quinoaContext = quinoaContext;
        this.configProvider = configProvider;
        this.notificationManager = notificationManager;
        this.notificationPrefsManager = notificationPrefsManager;
        this.notificationChannelCreator = notificationChannelCreator;
        this.sdkManager = sdkManager;
    }

    private String getChannelId() {
        NotificationPrefs prefs = notificationPrefsManager.getNotificationPrefs();
        if (!NotificationPrefs.INVALID_NOTIFICATION_PREFS.equals(prefs) && prefs.getChannelId() != null) {
            return prefs.getChannelId();
        }
        notificationChannelCreator.createChannelIfNotCreatedAndOnAtLeastOreo(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        return DEFAULT_CHANNEL_ID;
    }

    private PendingIntent createBroadcast(Class<?> receiver, SurveyNotification notification, int requestCode) {
        Context context = quinoaContext.getContext();
        Intent intent = new Intent(context, receiver)
                .putExtra("extra_notification_id", notification.getId())
                .putExtra("extra_survey_url", notification.getUrl())
                .putExtra("extra_redirect_handler", notification.getRedirectHandler());
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void send(SurveyNotification notification) {
        int icon = sdkManager.getSurveyNotificationIcon();
        Notification built = new NotificationCompat.Builder(quinoaContext.getContext(), getChannelId())
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getText())
                .setTicker(notification.getTicker())
                .setAutoCancel(true)
                .setContentIntent(createBroadcast(ClickNotificationReceiver.class, notification, 1))
                .setDeleteIntent(createBroadcast(CancelNotificationReceiver.class, notification, 2))
                .build();
        notificationManager.notify(NOTIFICATION_ID, built);
    }

    public boolean isShowingANotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (StatusBarNotification shown : notificationManager.getActiveNotifications()) {
            if (shown.getId() == NOTIFICATION_ID) {
                return true;
            }
        }
        return false;
    }

    public void clearNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
