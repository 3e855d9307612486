package com.talvato.android.quinoa.lib.visit;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.EventItemIdGenerator;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;

/**
 * Builder for instances of {@link VisitDetector}
 */
public final class VisitDetectorBuilder {

    private VisitDetectorBuilder() {
    }

    public static VisitDetector build(@NonNull QuinoaContext quinoaContext) {
        GeofenceManager geofenceManager = new GeofenceManager(quinoaContext,
                new GeofenceHelper(LocationServices.getGeofencingClient(quinoaContext.getContext()), GeneralEventLogger.INSTANCE),
                new GeofenceCalculator());
        return new VisitDetector(quinoaContext,
                new VisitDetectorConfigurator(quinoaContext, GlobalGson.INSTANCE),
                new EventItemIdGenerator(),
                GeneralEventLogger.INSTANCE,
                geofenceManager,
                new VisitEventsManager(quinoaContext.getContext()),
                new SenseGoogleApiFactory().getLocationClientHandler());
    }
}
