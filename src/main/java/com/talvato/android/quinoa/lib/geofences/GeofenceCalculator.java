package com.talvato.android.quinoa.lib.geofences;

import com.google.android.gms.maps.model.LatLng;

/**
 * Distance maths for geofences.
 */
public class GeofenceCalculator {

    static final double EARTH_RADIUS_METERS = 6371008.8;

    /** Great-circle (haversine) distance between two points, in metres. */
    public double distanceInMeters(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * True when the new geofence's centre lies inside the registered geofence (on its edge counts
     * as inside).
     */
    public boolean isWithinGeofenceArea(GeofenceData newGeofence, GeofenceData registeredGeofence) {
        return distanceInMeters(newGeofence.getCoordinates(), registeredGeofence.getCoordinates())
                <= registeredGeofence.getRadius();
    }
}
