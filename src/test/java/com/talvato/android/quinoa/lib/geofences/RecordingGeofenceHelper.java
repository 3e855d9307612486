package com.talvato.android.quinoa.lib.geofences;

import android.app.PendingIntent;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.ArrayList;
import java.util.List;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;

/** Play services' geofencing as a device answers it: each request succeeds; the requests are kept. */
public class RecordingGeofenceHelper extends GeofenceHelper {

    public final List<GeofenceData> added = new ArrayList<>();
    public final List<String> removed = new ArrayList<>();

    public RecordingGeofenceHelper() {
        super(LocationServices.getGeofencingClient(app()), GeneralEventLogger.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addGeofence(GeofenceData geofenceData, PendingIntent pendingIntent, OnSuccessListener onSuccessListener,
                            OnFailureListener onFailureListener, String origin) {
        buildRequest(geofenceData);
        added.add(geofenceData);
        onSuccessListener.onSuccess(null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void removeGeofence(List<String> geofenceIds, OnSuccessListener onSuccessListener,
                               OnFailureListener onFailureListener, String origin) {
        removed.addAll(geofenceIds);
        onSuccessListener.onSuccess(null);
    }
}
