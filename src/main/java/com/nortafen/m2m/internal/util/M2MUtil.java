package com.nortafen.m2m.internal.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Device facts sent with the publisher init.
 */
public class M2MUtil {
    private final Context context;

    public M2MUtil(Context context) {
        this.context = context;
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
