package com.talvato.android.quinoa.lib.verification;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerification;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerificationBuilder;

/**
 * The first location of the data collection verification: it stops the pulling, makes a fake
 * visit, uploads the events and ends the verification.
 */
public class VerificationLocationCallback extends LocationCallback {

    private final QuinoaContext quinoaContext;
    private VerificationLocationPuller puller;
    private boolean done;

    public VerificationLocationCallback(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    void setPuller(VerificationLocationPuller puller) {
        this.puller = puller;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        if (done || location == null) {
            return;
        }
        done = true;
        if (puller != null) {
            puller.stopLocationPulling();
        }
        DataCollectionVerification verification = DataCollectionVerificationBuilder.build(quinoaContext);
        verification.showNotification("Location received: " + location.getLatitude() + ", " + location.getLongitude(), true);
        verification.triggerFakeVisit();
        PeriodicServiceSchedulerBuilder.build(quinoaContext).triggerInstantEventUploading(true, true);
        verification.showNotification("Data collection verified, uploading events", false);
        verification.finish();
    }
}
