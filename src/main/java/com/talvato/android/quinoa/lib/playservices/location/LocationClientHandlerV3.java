/*
 * Starts and stops fused location updates through the QuinoaContext's FusedLocationProviderClient,
 * either to a PendingIntent or to a LocationCallback on a given Looper. Both start paths first
 * check the fine location permission through PermissionUtils. When it is missing, no request is
 * made and a LOCATION_PERMISSION_DENIED event is logged instead; when a request task later fails,
 * a GOOGLE_CLIENT_CONNECTION_FAILED event is logged. The stop paths remove updates without any
 * permission check and take the same PendingIntent or LocationCallback that was used to start.
 */
package com.talvato.android.quinoa.lib.playservices.location;

import android.Manifest;
import android.app.PendingIntent;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.events.GenericEventData;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Play Services V3 specific implementation of the location client for location recognition functionality.
 */
public class LocationClientHandlerV3 implements ILocationClientHandler {

    private static final Tracer TRACER = new Tracer(LocationClientHandlerV3.class.getSimpleName());

    /**
     * Lazily created single shared instance; getInstance creates it on first use with a new
     * PermissionUtils and the shared GeneralEventLogger.
     */
    private static LocationClientHandlerV3 theInstance;
    private static final Object INSTANCE_LOCK = new Object();

    private final PermissionUtils permissionUtils;
    private final GeneralEventLogger generalEventLogger;

    /**
     * Package-private, so code in the same package can supply its own PermissionUtils and
     * GeneralEventLogger instead of the defaults used by getInstance.
     */
    LocationClientHandlerV3(PermissionUtils permissionUtils, GeneralEventLogger generalEventLogger) {
        this.permissionUtils = permissionUtils;
        this.generalEventLogger = generalEventLogger;
    }

    public static ILocationClientHandler getInstance() {
        // Checked once without the lock for the common case and again inside it, so two threads
        // racing on the first call still create only one instance.
        if (theInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (theInstance == null) {
                    theInstance = new LocationClientHandlerV3(new PermissionUtils(), GeneralEventLogger.INSTANCE);
                }
            }
        }
        return theInstance;
    }

    /**
     * Checks if the location permission is granted or not
     * @param quinoaContext The QuinoaContext object to pass in
     * @return true if access fine location permission is granted, false otherwise
     */
    private boolean hasLocationPermission(QuinoaContext quinoaContext) {
        // Only ACCESS_FINE_LOCATION counts; an app holding just coarse location is treated as
        // denied, and both start methods then skip the request.
        return permissionUtils.isPermissionGranted(quinoaContext.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Static, so any caller with a logger can record the denial; the reason string is stored under
     * the key "reason" in the event's data map.
     */
    static void logLocationDeniedEvent(GeneralEventLogger generalEventLogger, String reason) {
        Map<String, String> data = new HashMap<>();
        data.put("reason", reason);
        generalEventLogger.log(new GenericEventData(new Date(), EventTypes.LOCATION_PERMISSION_DENIED, data), false);
    }

    /**
     * Starts monitoring the device's locations
     * @param quinoaContext The QuinoaContext instance
     * @param locationRequest The LocationRequest instance
     * @param pendingIntent The PendingIntent instance
     */
    @Override
    public void startMonitoringLocation(QuinoaContext quinoaContext, LocationRequest locationRequest, PendingIntent pendingIntent) {
        if (hasLocationPermission(quinoaContext)) {
            TRACER.trace("Start location monitoring via PendingIntent: " + locationRequest);
            // Failures are reported only asynchronously through the task; the listener logs the
            // event type without the exception, so the cause is not kept.
            quinoaContext.getFusedLocationProviderClient().requestLocationUpdates(locationRequest, pendingIntent)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            generalEventLogger.log(new GenericEventData(new Date(), EventTypes.GOOGLE_CLIENT_CONNECTION_FAILED), false);
                        }
                    });
        } else {
            // The denied event is logged before the warning trace, and the method returns without
            // touching the location client.
            logLocationDeniedEvent(generalEventLogger, "location_permission_denied");
            TRACER.traceWarning("User has not granted location permission.");
        }
    }

    /**
     * Stops monitoring the device's locations
     * @param quinoaContext The QuinoaContext instance
     * @param pendingIntent The PendingIntent instance
     */
    @Override
    public void stopMonitoringLocation(QuinoaContext quinoaContext, PendingIntent pendingIntent) {
        TRACER.trace("Stop location monitoring via PendingIntent: " + pendingIntent);
        // There is no permission check here, so removal is attempted even after the permission has
        // been revoked.
        quinoaContext.getFusedLocationProviderClient().removeLocationUpdates(pendingIntent);
    }

    /**
     * Stops monitoring the device's locations
     * @param quinoaContext The QuinoaContext instance
     * @param locationCallback The LocationCallback instance
     */
    @Override
    public void stopMonitoringLocation(QuinoaContext quinoaContext, LocationCallback locationCallback) {
        TRACER.trace("Stop location monitoring via LocationCallback: " + locationCallback);
        quinoaContext.getFusedLocationProviderClient().removeLocationUpdates(locationCallback);
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void startMonitoringLocation(QuinoaContext quinoaContext, LocationRequest locationRequest, LocationCallback locationCallback, Looper looper) {
        // Same permission gate and failure logging as the PendingIntent variant; location results
        // go to locationCallback on the supplied looper's thread.
        if (hasLocationPermission(quinoaContext)) {
            TRACER.trace("Start location monitoring via LocationCallback: " + locationRequest);
            quinoaContext.getFusedLocationProviderClient().requestLocationUpdates(locationRequest, locationCallback, looper)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            generalEventLogger.log(new GenericEventData(new Date(), EventTypes.GOOGLE_CLIENT_CONNECTION_FAILED), false);
                        }
                    });
        } else {
            logLocationDeniedEvent(generalEventLogger, "location_permission_denied");
            TRACER.traceWarning("User has not granted location permission.");
        }
    }
}
