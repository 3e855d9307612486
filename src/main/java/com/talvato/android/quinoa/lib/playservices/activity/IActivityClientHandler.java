package com.talvato.android.quinoa.lib.playservices.activity;

import android.app.PendingIntent;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Activity recognition updates from Play services.
 */
public interface IActivityClientHandler {

    void startMonitoringActivity(QuinoaContext quinoaContext, long detectionInterval, PendingIntent pendingIntent);

    void stopMonitoringActivity(QuinoaContext quinoaContext, PendingIntent pendingIntent);
}
