package com.talvato.android.quinoa.lib.geofences;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

/**
 * A circular geofence: its id ("CurrentLocation", "Home", "Work"), centre and radius in metres.
 */
public class GeofenceData {

    private final String id;
    private final LatLng coordinates;
    private final int radius;

    public GeofenceData(String id, LatLng coordinates, int radius) {
        this.id = id;
        this.coordinates = coordinates;
        this.radius = radius;
    }

    public String getId() {
        return id;
    }

    public LatLng getCoordinates() {
        return coordinates;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeofenceData that = (GeofenceData) o;
        return radius == that.radius && Objects.equals(id, that.id) && Objects.equals(coordinates, that.coordinates);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, coordinates, radius);
    }

    @Override
    public String toString() {
        return "GeofenceData{id='" + id + "', coordinates=" + coordinates + ", radius=" + radius + '}';
    }
}
