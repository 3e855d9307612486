package com.talvato.android.quinoa.lib.geofences;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.talvato.android.quinoa.lib.BaseAsyncReceiver;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.visit.DetectType;
import com.talvato.android.quinoa.lib.visit.VisitDetector;
import com.talvato.android.quinoa.lib.visit.VisitDetectorBuilder;

/**
 * Gets the geofence transitions from Play services: leaving a geofence ends the visit there.
 */
public class GeofenceReceiver extends BaseAsyncReceiver {

    public GeofenceReceiver() {
        super("GeofenceReceiver");
    }

    @VisibleForTesting
    VisitDetector getVisitDetector() {
        return VisitDetectorBuilder.build(getQuinoaContext());
    }

    @Override
    public void receiveAsync(Context context, @NonNull Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError()) {
            tracer.traceWarning("Geofence event with error " + (event != null ? event.getErrorCode() : "null"));
            return;
        }
        int transition = event.getGeofenceTransition();
        for (Geofence geofence : event.getTriggeringGeofences()) {
            GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.GEOFENCE, GeofenceReceiver.class, "receiveAsync",
                    geofence.getRequestId() + ":" + transition);
        }
        if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            getVisitDetector().onGeofenceExit(new TimeHelper().getCurrentTimeInMills(), DetectType.GEOFENCE);
        }
    }
}
