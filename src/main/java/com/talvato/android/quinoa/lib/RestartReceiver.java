/*
 * Reacts to start and stop broadcasts by moving the work off the main thread: onReceive calls
 * goAsync and starts a worker that runs processRestart and then finishes the pending result.
 * processRestart initializes the SDK, logs the action and compares it with the two force actions.
 * A force start only starts a stopped SDK, a force stop only stops a running one after clearing
 * its start flag, and any other action re-applies the stored state, restarting with home and work
 * geofences restored or stopping. The package-private helpers let tests replace each step.
 */
package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;

public class RestartReceiver extends BroadcastReceiver {
    public static final String ACTION_FORCE_START = "com.talvato.android.quinoa.lib.intent.action.FORCE_START";
    public static final String ACTION_FORCE_STOP = "com.talvato.android.quinoa.lib.intent.action.FORCE_STOP";
    private final Tracer tracer = new Tracer(RestartReceiver.class.getSimpleName());

    @VisibleForTesting
    Thread createWorkerThread(final Context context, final Intent intent, final BroadcastReceiver.PendingResult pendingResult) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RestartReceiver.this.processRestart(context, intent);
                } catch (Exception e) {
                    RestartReceiver.this.tracer.traceError(e);
                } finally {
                    // finish runs in finally so the broadcast is released even when processRestart
                    // throws; without it the broadcast would stay pending until the system times
                    // it out.
                    pendingResult.finish();
                }
            }
        });
    }

    @VisibleForTesting
    GeofenceManager getGeofenceManager(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        // Builds a new manager with its own geofencing client on each call.
        return new GeofenceManager(quinoaContext, new GeofenceHelper(LocationServices.getGeofencingClient(quinoaContext.getContext()), GeneralEventLogger.INSTANCE), new GeofenceCalculator());
    }

    @VisibleForTesting
    SdkManager getSdkManager(Context context) {
        return new SdkManager(new QuinoaContext(context));
    }

    @VisibleForTesting
    void initSense360(Context context) {
        Sense360Internal.init(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                // goAsync must be called here, inside onReceive; its PendingResult is handed to
                // the worker, which finishes it.
                createWorkerThread(context, intent, goAsync()).start();
                return;
            }
            // A null intent is logged and dropped without calling goAsync.
            this.tracer.traceWarning("Intent is null. Skipping execution...");
        } catch (Exception e) {
            this.tracer.traceError(e);
        }
    }

    @VisibleForTesting
    void processRestart(Context context, @NonNull Intent intent) {
        // Initialization runs before the SdkManager is created and queried.
        initSense360(context);
        this.tracer.trace("On Receive - package=" + context.getPackageName() + ",action=" + intent.getAction());
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.RESTART_SDK, getClass(), "receiveAsync", intent.getAction());
        SdkManager sdkManager = getSdkManager(context);
        if (ACTION_FORCE_START.equals(intent.getAction())) {
            // A force start on a running SDK does nothing; otherwise the SDK starts with its
            // stored debug flag and without restoring geofences.
            if (!sdkManager.isSdkStarted()) {
                this.tracer.trace("Starting SDK via server");
                startSdk(context, sdkManager.isInDebugMode(), false);
            }
        } else if (ACTION_FORCE_STOP.equals(intent.getAction())) {
            if (sdkManager.isSdkStarted()) {
                this.tracer.trace("Stopping SDK via server");
                // Cleared first, so the permission watchdog never sees a stopped SDK whose start
                // still counts.
                sdkManager.setStartCalled(false);
                stopSdk(context);
            }
        } else if (sdkManager.isSdkStarted()) {
            startSdk(context, sdkManager.isInDebugMode(), true);
        } else {
            stopSdk(context);
        }
    }

    @VisibleForTesting
    void restoreGeofences(Context context) {
        getGeofenceManager(context).restoreHomeWorkGeofencesAfterRestart();
    }

    @VisibleForTesting
    void startSdk(Context context, boolean debugMode, boolean shouldRestoreGeofences) {
        Sense360Internal.start(context, debugMode);
        if (shouldRestoreGeofences) {
            restoreGeofences(context);
        }
    }

    @VisibleForTesting
    void stopSdk(Context context) {
        Sense360Internal.stop(context);
    }
}
