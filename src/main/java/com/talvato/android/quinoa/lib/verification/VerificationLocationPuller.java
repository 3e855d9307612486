package com.talvato.android.quinoa.lib.verification;

import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.playservices.location.ILocationClientHandler;

/**
 * Asks for the device's location for the data collection verification.
 */
public class VerificationLocationPuller {
    static final long INTERVAL_MS = TimeConstants.SECOND.numMs(10);
    static final long EXPIRATION_MS = TimeConstants.MINUTE.numMs(2);

    private final QuinoaContext quinoaContext;
    private final ILocationClientHandler locationClientHandler;
    private final VerificationLocationCallback locationCallback;

    public VerificationLocationPuller(QuinoaContext quinoaContext, ILocationClientHandler locationClientHandler,
                                      VerificationLocationCallback locationCallback) {
        this.quinoaContext = quinoaContext;
        this.locationClientHandler = locationClientHandler;
        this.locationCallback = locationCallback;
    }

    public void triggerLocationPulling() {
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(INTERVAL_MS)
                .setFastestInterval(TimeConstants.SECOND.numMs())
                .setExpirationDuration(EXPIRATION_MS);
        locationCallback.setPuller(this);
        locationClientHandler.startMonitoringLocation(quinoaContext, request, locationCallback, Looper.getMainLooper());
    }

    public void stopLocationPulling() {
        locationClientHandler.stopMonitoringLocation(quinoaContext, locationCallback);
    }
}
