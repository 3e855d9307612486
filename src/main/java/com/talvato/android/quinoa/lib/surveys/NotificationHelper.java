package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * Shows notifications: the survey notification that arrives with a config, and the status
 * notifications of the verification features.
 */
public class NotificationHelper {

    private final QuinoaContext quinoaContext;
    private final NotificationSender notificationSender;
    private final SurveyNotificationEventsManager surveyNotificationEventsManager;
    private final SurveyValidator surveyValidator;

    public NotificationHelper(QuinoaContext quinoaContext, NotificationSender notificationSender,
                              SurveyNotificationEventsManager surveyNotificationEventsManager,
                              SurveyValidator surveyValidator) {
        this.quinoaContext = quinoaContext;
        this.notificationSender = notificationSender;
        this.surveyNotificationEventsManager = surveyNotificationEventsManager;
        this.surveyValidator = surveyValidator;
    }

    /**
     * Shows the survey notification when it is complete enough to show, and records it as sent.
     *
     * @return whether it was shown
     */
    public boolean showNotification(SurveyNotification notification) {
        if (!surveyValidator.isValidToShow(notification)) {
            return false;
        }
        notificationSender.send(notification);
        surveyNotificationEventsManager.saveNotificationEvent(new SurveyNotificationEvent(notification.getId(),
                SurveyNotificationEventType.ACTION_SENT.getActionId(), new TimeHelper().getCurrentTimeInMills(),
                notification.getRedirectHandler()));
        return true;
    }

    public static void showNotification(QuinoaContext quinoaContext, int notificationId, String title, String text,
                                        boolean isOngoing, String channelId) {
        Notification notification = new NotificationCompat.Builder(quinoaContext.getContext(), channelId)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setOngoing(isOngoing)
                .build();
        quinoaContext.getNotificationManagerCompat().notify(notificationId, notification);
    }
}
