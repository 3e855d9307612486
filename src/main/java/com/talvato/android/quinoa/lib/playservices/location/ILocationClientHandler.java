package com.talvato.android.quinoa.lib.playservices.location;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Location updates from Play services' fused location provider.
 */
public interface ILocationClientHandler {

    void startMonitoringLocation(QuinoaContext quinoaContext, LocationRequest locationRequest, PendingIntent pendingIntent);

    void startMonitoringLocation(QuinoaContext quinoaContext, LocationRequest locationRequest,
                                 LocationCallback locationCallback, Looper looper);

    void stopMonitoringLocation(QuinoaContext quinoaContext, PendingIntent pendingIntent);

    void stopMonitoringLocation(QuinoaContext quinoaContext, LocationCallback locationCallback);
}
