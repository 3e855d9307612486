package com.talvato.android.quinoa.lib;

import android.content.Context;

import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEvent;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEventType;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEventsManager;
import com.talvato.android.quinoa.lib.surveys.external.InvalidNotificationDataException;
import com.talvato.android.quinoa.lib.surveys.external.NotificationClickData;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.users.external.InvalidThirdPartyUserIdException;

/**
 * The SDK's public entry points, called by the host app.
 */
public final class Sense360 {

    private Sense360() {
    }

    /**
     * Starts the SDK.
     *
     * @return one of the {@link SdkStartResultCodes}
     */
    public static int start(Context context, boolean debugMode) {
        return Sense360Internal.start(context, debugMode);
    }

    /** Stops the SDK without opting the user out; it stays stopped until the next start. */
    public static void stop(Context context) {
        Sense360Internal.stop(context);
        getSdkManager(context).setStartCalled(false);
    }

    public static void userOptIn(Context context) {
        Sense360Internal.init(context);
        getSdkManager(context).setOptedOut(false);
    }

    /** Opts the user out and stops the SDK; a later start returns RESULT_SDK_OPTED_OUT. */
    public static void userOptOut(Context context) {
        Sense360Internal.init(context);
        getSdkManager(context).setOptedOut(true);
        Sense360Internal.stop(context);
    }

    public static boolean isUserOptedOut(Context context) {
        return getSdkManager(context).isOptedOut();
    }

    /**
     * Stores the host's id for this user, sent with the survey calls.
     *
     * @throws InvalidThirdPartyUserIdException when the id is empty or too long
     */
    public static void passThirdPartyUserId(Context context, String thirdPartyUserId)
            throws InvalidThirdPartyUserIdException {
        Sense360Internal.init(context);
        new UserDataManager(new QuinoaContext(context.getApplicationContext())).setThirdPartyUserId(thirdPartyUserId);
    }

    /**
     * Records the click on a survey notification that the host app showed itself.
     *
     * @throws InvalidNotificationDataException when the click data holds no notification id
     */
    public static void notificationClicked(Context context, NotificationClickData notificationClickData)
            throws InvalidNotificationDataException {
        if (notificationClickData == null || notificationClickData.getNotificationId() == null
                || notificationClickData.getNotificationId().isEmpty()) {
            throw new InvalidNotificationDataException("Notification click data has no notification id");
        }
        Sense360Internal.init(context);
        SurveyNotificationEventsManager eventsManager = new SurveyNotificationEventsManager(
                new QuinoaContext(context.getApplicationContext()), new TimeHelper());
        String notificationId = notificationClickData.getNotificationId();
        int clicked = SurveyNotificationEventType.ACTION_CLICKED.getActionId();
        // A click that the SDK's own receiver already recorded is not counted twice.
        for (SurveyNotificationEvent event : eventsManager.getAllNotificationEvents()) {
            if (event.getActionId() == clicked && notificationId.equals(event.getNotificationId())) {
                return;
            }
        }
        eventsManager.saveNotificationEvent(new SurveyNotificationEvent(notificationId, clicked,
                new TimeHelper().getCurrentTimeInMills(), null));
    }

    private static SdkManager getSdkManager(Context context) {
        return new SdkManager(new QuinoaContext(context.getApplicationContext()));
    }
}
