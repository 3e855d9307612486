package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * Standard receiver for use within the SDK.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    protected final Tracer tracer;

    protected QuinoaContext quinoaContext;

    /**
     * Must call super with a debug tag from a child class
     */
    public BaseReceiver(String debugTag) {
        // Subclasses choose the tag, unlike the services, which use their class name.
        tracer = new Tracer(debugTag);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The SDK is initialized on every broadcast before the availability check, since a
            // receiver may run in a fresh process.
            initSense360(context);
            // Stored in a field so subclasses can read it through getQuinoaContext during receive.
            quinoaContext = createQuinoaContext(context);
            ServiceController serviceController = getServiceController(quinoaContext);
            if (serviceController.serviceIsAvailableForRunning()) {
                if (intent != null) {
                    // receive runs only when the SDK is available and the intent is non-null,
                    // which matches its @NonNull contract.
                    receive(context, intent);
                } else tracer.traceWarning("Intent is null. Skipping execution...");
            } else tracer.traceWarning("SDK is not available to run. Skipping execution...");
        } catch (Exception e) {
            // Every exception is swallowed, so a failing receive never crashes the broadcast
            // delivery.
            tracer.traceError(e);
        }
    }

    /**
     * Initializes the SDK.
     *
     * @param context the Android context from the OS
     */
    @VisibleForTesting
    void initSense360(Context context) {
        Sense360Internal.init(context);
    }

    public QuinoaContext createQuinoaContext(Context context) {
        return new QuinoaContext(context.getApplicationContext());
    }

    public QuinoaContext getQuinoaContext() {
        return quinoaContext;
    }

    @VisibleForTesting
    ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    /**
     * Handles the incoming broadcast once the SDK is available to run
     *
     * @param context the Android context from the OS
     * @param intent  the incoming broadcast intent
     */
    public abstract void receive(Context context, @NonNull Intent intent);

    public void setQuinoaContext(QuinoaContext quinoaContext){
        this.quinoaContext = quinoaContext;
    }
}
