package com.talvato.android.quinoa.lib.visit;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventItemFields;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.playservices.location.ILocationClientHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Gathers the locations asked for after a visit and logs each with the visit's correlation id.
 */
public class PostVisitSensorsController extends LocationCallback {

    private final QuinoaContext quinoaContext;
    private final ILocationClientHandler locationClientHandler;
    private final Visit visit;
    private final VisitLocationRequest visitLocationRequest;
    private final GeneralEventLogger generalEventLogger;

    public PostVisitSensorsController(QuinoaContext quinoaContext, ILocationClientHandler locationClientHandler,
                                      Visit visit, VisitLocationRequest visitLocationRequest,
                                      GeneralEventLogger generalEventLogger) {
        this.quinoaContext = quinoaContext;
        this.locationClientHandler = locationClientHandler;
        this.visit = visit;
        this.visitLocationRequest = visitLocationRequest;
        this.generalEventLogger = generalEventLogger;
    }

    public void start() {
        locationClientHandler.startMonitoringLocation(quinoaContext, visitLocationRequest.toLocationRequest(), this,
                Looper.getMainLooper());
    }

    public void stop() {
        locationClientHandler.stopMonitoringLocation(quinoaContext, this);
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        for (Location location : locationResult.getLocations()) {
            Map<String, String> data = new HashMap<>();
            data.put(EventItemFields.LATITUDE, String.valueOf(location.getLatitude()));
            data.put(EventItemFields.LONGITUDE, String.valueOf(location.getLongitude()));
            data.put(EventItemFields.ACCURACY, String.valueOf(location.getAccuracy()));
            data.put(EventItemFields.CORRELATION_ID, visit.getCorrelationId());
            data.put(EventItemFields.DETECT_TYPE, visitLocationRequest.getDetectType().description());
            generalEventLogger.logNoLoc(EventTypes.LOCATION, PostVisitSensorsController.class, "onLocationResult", data);
        }
    }
}
