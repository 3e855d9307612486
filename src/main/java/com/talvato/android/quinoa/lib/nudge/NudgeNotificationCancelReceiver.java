/*
 * Receives the nudge notification's cancel broadcast and records a PERMISSION_NUDGE_CANCELED
 * event, but only when the intent's "intentAction" extra is "cancel_action".
 */
package com.talvato.android.quinoa.lib.nudge;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.components.EventTypes;

public class NudgeNotificationCancelReceiver extends BaseNudgeNotificationReceiver {
    public NudgeNotificationCancelReceiver() {
        super("NudgeNotificationCancelReceiver");
    }

    @Override
    public void receiveAsync(Context context, @NonNull Intent intent) {
        // The literal is on the left, so a missing extra (null) simply fails the check and falls
        // through to the trace-only branch.
        if ("cancel_action".equals(intent.getStringExtra("intentAction"))) {
            tracer.trace("Nudge notification canceled");
            logEvent(EventTypes.PERMISSION_NUDGE_CANCELED, this.getClass(), "receiveAsync", "Nudge notification canceled");
        } else {
            tracer.trace("Invalid Intent received");
        }
    }
}
