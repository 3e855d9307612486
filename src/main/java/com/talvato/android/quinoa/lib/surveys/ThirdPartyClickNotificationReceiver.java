/*
 * Handles a click on a third-party survey notification by passing the notification id from the
 * intent, with the ACTION_CLICKED action id, to the inherited saveEvent.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.Tracer;

public class ThirdPartyClickNotificationReceiver extends BaseNotificationReceiver
{
	private static final Tracer TRACER = new Tracer("ThirdPartyClickNotificationReceiver");
	
	public ThirdPartyClickNotificationReceiver()
	{
		super("ThirdPartyClickNotificationReceiver");
	}

	@Override
	public void receiveAsync(Context context, @NonNull Intent intent)
	{
		TRACER.trace("Third Party Notification clicked");
        // A missing extra gives null, which is passed on unchanged to saveEvent.
        String notificationId = intent.getStringExtra("extra_notification_id");
        saveEvent(getQuinoaContext(context), notificationId, SurveyNotificationEventType.ACTION_CLICKED.getActionId());
    }
}
