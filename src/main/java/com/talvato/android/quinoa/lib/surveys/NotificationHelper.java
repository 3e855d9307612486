package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.talvato.android.quinoa.lib.QuinoaContext;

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
     * When a new config withdraws the survey notification (none, or one that isn't valid), the
     * notification still shown for the previous one is removed and the removal recorded.
     *
     * @return whether a notification was removed
     */
    public boolean removeWithdrawnNotification(SurveyNotification previous, SurveyNotification notification) {
        if (surveyValidator.isValid(notification) || !notificationSender.isShowingANotification()) {
            return false;
        }
        notificationSender.clearNotification();
        surveyNotificationEventsManager.saveNotificationRemovedEvent(previous != null ? previous.getId() : null);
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
