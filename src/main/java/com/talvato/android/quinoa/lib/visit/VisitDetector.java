package com.talvato.android.quinoa.lib.visit;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.events.EventItemIdGenerator;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.playservices.location.ILocationClientHandler;

/**
 * Detects visits from the device's locations: staying within the arrival radius for the minimum
 * dwell time is an arrival; leaving the current-location geofence after an arrival is a departure.
 * Each visit is logged, stored, and fenced in by a new current-location geofence.
 */
public class VisitDetector {
    private static final Tracer TRACER = new Tracer(VisitDetector.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final VisitDetectorConfigurator configurator;
    private final EventItemIdGenerator eventItemIdGenerator;
    private final GeneralEventLogger generalEventLogger;
    private final GeofenceManager geofenceManager;
    private final VisitEventsManager visitEventsManager;
    private final ILocationClientHandler locationClientHandler;
    private final GeofenceCalculator geofenceCalculator = new GeofenceCalculator();

    public VisitDetector(QuinoaContext quinoaContext, VisitDetectorConfigurator configurator,
                         EventItemIdGenerator eventItemIdGenerator, GeneralEventLogger generalEventLogger,
                         GeofenceManager geofenceManager, VisitEventsManager visitEventsManager,
                         ILocationClientHandler locationClientHandler) {
        this.quinoaContext = quinoaContext;
        this.configurator = configurator;
        this.eventItemIdGenerator = eventItemIdGenerator;
        this.generalEventLogger = generalEventLogger;
        this.geofenceManager = geofenceManager;
        this.visitEventsManager = visitEventsManager;
        this.locationClientHandler = locationClientHandler;
    }

    /** Starts looking for the next arrival with the travel-and-arrival service. */
    public void start() {
        TRACER.trace("Starting visit detection");
        Intent intent = quinoaContext.createIntent(TravelAndArrivalForegroundService.class)
                .putExtra(TravelAndArrivalForegroundService.EXTRA_DETECT_TYPE, DetectType.LOCATION.name())
                .putExtra(TravelAndArrivalForegroundService.EXTRA_VISIT_TYPE, VisitType.ARRIVAL.name());
        try {
            quinoaContext.startService(intent);
        } catch (IllegalStateException e) {
            // Background start not allowed: detection resumes with the next geofence exit.
            TRACER.traceWarning("Unable to start location gathering", e);
        }
    }

    public void stop() {
        TRACER.trace("Stopping visit detection");
        quinoaContext.stopService(quinoaContext.createIntent(TravelAndArrivalForegroundService.class));
        configurator.setCandidate(null);
    }

    public void restart() {
        stop();
        start();
    }

    /**
     * Feeds one location to the detector.
     *
     * @return the arrival this location completes, or null
     */
    public Visit onLocation(Location location, long nowMs) {
        VisitDetectorConfigurator.Place candidate = configurator.getCandidate();
        if (candidate == null || geofenceCalculator.distanceInMeters(
                new LatLng(candidate.latitude, candidate.longitude),
                new LatLng(location.getLatitude(), location.getLongitude())) > configurator.getArrivalRadiusMeters()) {
            configurator.setCandidate(new VisitDetectorConfigurator.Place(location.getLatitude(),
                    location.getLongitude(), location.getAccuracy(), nowMs));
            return null;
        }
        if (nowMs - candidate.sinceMs < configurator.getMinDwellTimeMs()) {
            return null;
        }
        configurator.setCandidate(null);
        Visit arrival = new Visit(configurator.getVisitId(), candidate.latitude, candidate.longitude,
                candidate.accuracy, candidate.sinceMs, nowMs, eventItemIdGenerator.generate(), null,
                DetectType.LOCATION, false);
        configurator.setLastArrival(arrival);
        notify(new NotifyVisitRequest(arrival, null, null));
        Location center = new Location("visit");
        center.setLatitude(arrival.getLatitude());
        center.setLongitude(arrival.getLongitude());
        geofenceManager.generateCurrentLocationGeofence(center);
        return arrival;
    }

    /**
     * The device left the current-location geofence: the last arrival becomes a departure and
     * the search for the next arrival starts.
     *
     * @return the departure, or null when there was no arrival
     */
    public Visit onGeofenceExit(long nowMs, DetectType detectType) {
        Visit arrival = configurator.getLastArrival();
        Visit departure = null;
        if (arrival != null) {
            departure = new Visit(arrival.getVisitId(), arrival.getLatitude(), arrival.getLongitude(),
                    arrival.getAccuracy(), arrival.getArrivalTimeMs(), nowMs, eventItemIdGenerator.generate(),
                    arrival.getCorrelationId(), detectType, true);
            configurator.setLastArrival(null);
            notify(new NotifyVisitRequest(departure, null, null));
        }
        start();
        return departure;
    }

    /**
     * Logs and stores the visit, then gathers the locations the request asks for.
     */
    public void notify(NotifyVisitRequest request) {
        Visit visit = request.getVisit();
        TRACER.trace("Visit " + visit.getVisitType() + " " + visit.getVisitId());
        generalEventLogger.log(new VisitEventData(visit), true);
        visitEventsManager.addVisit(visit);
        if (request.getVisitLocationRequest() != null && request.getRequester() != null) {
            PostVisitSensorsController controller = new PostVisitSensorsController(quinoaContext,
                    locationClientHandler, visit, request.getVisitLocationRequest(), generalEventLogger);
            request.getRequester().setSensorController(controller);
            controller.start();
        }
    }
}
