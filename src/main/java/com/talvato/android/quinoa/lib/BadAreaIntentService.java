package com.talvato.android.quinoa.lib;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread. This class
 * handles bad area processing asynchronously
 */
public class BadAreaIntentService extends BaseIntentService {

    /**
     * Initializes a new instance of the {@link BadAreaIntentService} class.
     */
    public BadAreaIntentService() {
        // The simple class name serves as both the worker thread name and the tracer tag.
        super(BadAreaIntentService.class.getSimpleName());
    }

    @VisibleForTesting
    protected SdkManager getSdkManager() {
        // A new SdkManager is built on every call, so no state is kept between intents.
        return new SdkManager(getQuinoaContext());
    }

    @VisibleForTesting
    protected TimeHelper getTimeHelper() {
        return new TimeHelper();
    }

    /**
     * Handle the Intent.
     *
     * @param intent the injected {@link Intent}
     */
    @Override
    protected void handleIntent(@NonNull final Intent intent) {
        tracer.trace("Received Bad Area Location");
        stopSdk();
    }

    /**
     * Stops the Sense360 SDK based on bad area rules.
     */
    @VisibleForTesting
    protected void stopSdk() {
        // The stop time is saved before stopping, so it is recorded even if the stop ends the
        // SDK's own work.
        final SdkManager sdkManager = getSdkManager();
        sdkManager.saveBadAreaSdkStopTime(getTimeHelper());
        Sense360Internal.stop(getApplicationContext());
    }
}
