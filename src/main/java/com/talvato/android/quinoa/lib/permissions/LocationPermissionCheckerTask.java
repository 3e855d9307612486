/*
 * Reconciles the SDK's running state with the location permission the app currently holds. doJob
 * first picks which permission counts: foreground location when while-in-use is allowed,
 * background location otherwise. A running SDK lacking that permission is stopped. A stopped SDK
 * is started only when the permission is held and start has been called at least once before. The
 * config read at the start of each run is stored for getSensorConfigSettings but does not affect
 * the decision.
 */
package com.talvato.android.quinoa.lib.permissions;

import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;

public class LocationPermissionCheckerTask {
    private static final Tracer TRACER = new Tracer(LocationPermissionCheckerTask.class.getSimpleName());

    private final PermissionChecker permissionChecker;
    private final QuinoaContext quinoaContext;
    private final SdkManager sdkManager;
    private SensorConfigSettings sensorConfigSettings;

    public LocationPermissionCheckerTask(QuinoaContext quinoaContext,
                                         SdkManager sdkManager,
                                         PermissionChecker permissionChecker) {
        this.sdkManager = sdkManager;
        this.permissionChecker = permissionChecker;
        this.quinoaContext = quinoaContext;
    }

    public void doJob() {
        ConfigSettingsStatusResult result = getConfigSettingsStatusResult();
        // A null config result leaves the stored settings null rather than failing the run.
        sensorConfigSettings = result != null ? result.getSensorConfigSettings() : null;

        // isWhileInUseLocationAllowed is evaluated once in whichever branch runs, and it traces
        // its result each time.
        if (sdkManager.isSdkStarted()) { // sdk is started
            if (isWhileInUseLocationAllowed()) { // while in use location allowed
                if (!permissionChecker.isForegroundLocationGranted(quinoaContext.getContext())) {
                    // while in use location not gained -> stop sdk
                    TRACER.trace("SDK running without foreground location permission. Stopping SDK.");
                    stopSdk();
                } else {
                    TRACER.trace("SDK is running with foreground location permission.");
                }
            } else { // background location allowed
                if (!permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext())) {
                    // background location not gained -> stop sdk
                    TRACER.trace("SDK running without background location permission. Stopping SDK.");
                    stopSdk();
                } else {
                    TRACER.trace("SDK is running with background location permission.");
                }
            }
        } else { // sdk is stopped
            if (isWhileInUseLocationAllowed()) { // while in use location allowed
                // The hasStartBeenCalled check keeps a permission grant alone from starting an SDK
                // the host app never asked to start.
                if (permissionChecker.isForegroundLocationGranted(quinoaContext.getContext()) && sdkManager.hasStartBeenCalled()) {
                    // while in use is granted and there is at least one start trial -> start sdk
                    TRACER.trace("Foreground location permission has been granted, starting SDK.");
                    startSdk();
                } else {
                    TRACER.trace("SDK is stopped, but foreground location permission has not been granted or start has not been called.");
                }
            } else { // background location allowed
                if (permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext()) && sdkManager.hasStartBeenCalled()) {
                    // background location is granted and there is at least one start trial -> start sdk
                    TRACER.trace("Background location permission has been granted, starting SDK.");
                    startSdk();
                } else {
                    TRACER.trace("SDK is stopped, but background location permission has not been granted or start has not been called.");
                }
            }
        }
    }

    ConfigSettingsStatusResult getConfigSettingsStatusResult() {
        return ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
    }

    SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }

    boolean isWhileInUseLocationAllowed() {
        boolean isWhileInUseAllowed;
        // On API 28 with fine location granted this returns true without reading config; on API 28
        // without it, the config flag decides. Below API 29 background access equals foreground
        // access anyway.
        if (Build.VERSION.SDK_INT < 29 && permissionChecker.isForegroundLocationGranted(quinoaContext.getContext())) {
            // if under api 29, allow while in use if while in use is granted
            isWhileInUseAllowed = true;
        } else {
            // take whatever config has
            isWhileInUseAllowed = sdkManager.getLocationPermissionCheckerConfig().getSettings().isWhileInUseEnabled();
        }

        TRACER.trace("While In Use Allowed: " + isWhileInUseAllowed);
        return isWhileInUseAllowed;
    }

    @VisibleForTesting
    void startSdk() {
        // Package-private and marked for tests, so the start and stop side effects can be replaced
        // when testing doJob.
        Sense360.start(quinoaContext.getContext(), false);
    }

    @VisibleForTesting
    void stopSdk() {
        Sense360Internal.stop(quinoaContext.getContext());
    }
}
