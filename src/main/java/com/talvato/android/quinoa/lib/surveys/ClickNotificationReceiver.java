/*
 * Handles a tap on a Quinoa notification by reading the survey URL, notification id and redirect
 * handler from the intent. It opens the URL in a browser when the handler is null or "sense360",
 * broadcasts NOTIFICATION_CLICKED with the URL and id to the client app, and records an
 * ACTION_CLICKED event. An intent without a survey URL only records an INVALID_NOTIFICATION event.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/**
 * A class responsible for handling Quinoa generated notifications clicks
 */
public class ClickNotificationReceiver extends BaseNotificationReceiver {

    private static final Tracer TRACER = new Tracer("ClickNotificationReceiver");

    public ClickNotificationReceiver() {
        super("ClickNotificationReceiver");
    }

    private void openSurveyUrlInBrowser(@NonNull Context context, @NonNull String surveyUrl) {
        Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(surveyUrl));
        // NEW_TASK is required when starting an activity from a non-activity context such as a
        // receiver; with CLEAR_TASK, any existing task for the target is cleared first.
        launchIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launchIntent);
    }

    @VisibleForTesting
    UserDataManager getUserDataManager(QuinoaContext quinoaContext) {
        return new UserDataManager(quinoaContext);
    }

    @Override
    public void receiveAsync(Context context, @NonNull Intent intent) {
        TRACER.trace("Notification clicked");

        QuinoaContext quinoaContext = getQuinoaContext(context);
        String redirectHandler = intent.getStringExtra("extra_redirect_handler");
        String surveyUrl = intent.getStringExtra("extra_survey_url");
        String notificationId = intent.getStringExtra("extra_notification_id");

        if (TextUtils.isEmpty(surveyUrl)) {
            saveEvent(quinoaContext, notificationId, SurveyNotificationEventType.INVALID_NOTIFICATION.getActionId(), redirectHandler);
            return;
        }

        // For "app" or any other value, the browser is not opened and acting on the click is left
        // to the broadcast below.
        if (redirectHandler == null || redirectHandler.equals("sense360")) {
            openSurveyUrlInBrowser(context, surveyUrl);
        }

        Intent clientBroadCastIntent = new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED");
        clientBroadCastIntent.putExtra("survey_url", surveyUrl);
        clientBroadCastIntent.putExtra("notification_id", notificationId);
        notifyClients(context, clientBroadCastIntent);

        saveEvent(quinoaContext, notificationId, SurveyNotificationEventType.ACTION_CLICKED.getActionId(), redirectHandler);
    }
}
