/*
 * Handles the swipe-away of a Quinoa notification: it broadcasts a NOTIFICATION_CANCELED action to
 * the client app and records an ACTION_CANCELED event with the current time for later upload.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * A class responsible for handling Quinoa generated notifications swiping with Android
 */
public class CancelNotificationReceiver extends BaseNotificationReceiver {

    private static final Tracer TRACER = new Tracer("CancelNotificationReceiver");

    public CancelNotificationReceiver() {
        super("CancelNotificationReceiver");
    }

    @Override
    public void receiveAsync(Context context, @NonNull Intent intent) {
        TRACER.trace("Notification cancelled");

        notifyClients(context, new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CANCELED"));

        // save cancel event time stamp
        QuinoaContext quinoaContext = getQuinoaContext(context);
        // Either extra may be absent and is then passed on as null; the redirect handler is kept
        // so the uploader can report it.
        String notificationId = intent.getStringExtra("extra_notification_id");
        String redirectHandler = intent.getStringExtra("extra_redirect_handler");
        saveEvent(quinoaContext, notificationId, SurveyNotificationEventType.ACTION_CANCELED.getActionId(), redirectHandler);
    }
}
