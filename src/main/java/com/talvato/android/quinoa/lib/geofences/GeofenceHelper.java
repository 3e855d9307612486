package com.talvato.android.quinoa.lib.geofences;

import android.annotation.SuppressLint;
import android.app.PendingIntent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.List;

/**
 * Adds and removes geofences through Play services' geofencing client, logging each request.
 */
public class GeofenceHelper {

    private final GeofencingClient geofencingClient;
    private final GeneralEventLogger generalEventLogger;

    public GeofenceHelper(GeofencingClient geofencingClient, GeneralEventLogger generalEventLogger) {
        this.geofencingClient = geofencingClient;
        this.generalEventLogger = generalEventLogger;
    }

    GeofencingRequest buildRequest(GeofenceData geofenceData) {
        Geofence geofence = new Geofence.Builder()
                .setRequestId(geofenceData.getId())
                .setCircularRegion(geofenceData.getCoordinates().latitude, geofenceData.getCoordinates().longitude,
                        geofenceData.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
        return new GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofence(geofence)
                .build();
    }

    @SuppressLint("MissingPermission")
    public void addGeofence(GeofenceData geofenceData, PendingIntent pendingIntent, OnSuccessListener onSuccessListener,
                            OnFailureListener onFailureListener, String origin) {
        generalEventLogger.logNoLoc(EventTypes.GEOFENCE, origin, "addGeofence", geofenceData.getId());
        geofencingClient.addGeofences(buildRequest(geofenceData), pendingIntent)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

    public void removeGeofence(List<String> geofenceIds, OnSuccessListener onSuccessListener,
                               OnFailureListener onFailureListener, String origin) {
        generalEventLogger.logNoLoc(EventTypes.GEOFENCE, origin, "removeGeofence", geofenceIds.toString());
        geofencingClient.removeGeofences(geofenceIds)
                .addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }
}
