/*
 * Holds a device position fix in a serializable form that can be built from an android Location,
 * copied from another UserLocation, or left at defaults. toLocation turns it back into a Location.
 * equals compares only latitude and longitude within a small tolerance, ignoring time, accuracy
 * and the rest.
 */
package com.nortafen.m2m.internal.data;

import android.location.Location;

import com.nortafen.m2m.internal.log.Log;

import java.io.Serializable;
import java.util.Date;

public class UserLocation implements Serializable {
    private static final long serialVersionUID = 20170821180213L;
    /**
     * Defaults of 0, 0 and 100000 for altitude and accuracy are what the no-argument constructor
     * and a null copy source leave in place.
     */
    private Double longitude = 0d, latitude = 0d, altitude = 100000d, accuracy = 100000d;

    private Long timestamp = 0L;
    private Float bearing = 0F, speed = 0F;

    private Date date = new Date();

    public UserLocation(Location location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        // Location reports accuracy as a float, so it is widened to double here.
        accuracy = (double) location.getAccuracy();
        altitude = location.getAltitude();
        timestamp = location.getTime();
        bearing = location.getBearing();
        speed = location.getSpeed();
        // Built from the fix time in milliseconds, so date and timestamp describe the same moment.
        date = new Date(location.getTime());
    }

    public UserLocation(UserLocation location) {
        if (location != null) {
            longitude = location.longitude;
            latitude = location.latitude;
            altitude = location.altitude;
            accuracy = location.accuracy;
            // Copies the reference, so both objects share one Date instance.
            date = location.date;
            timestamp = location.timestamp;
            speed = location.speed;
            bearing = location.bearing;
        } else {
            // With a null source the object keeps every default value and only this error is
            // logged.
            Log.infoLogger.error("IMLOCATION", "UserLocation is null");
        }
    }

    public UserLocation() {

    }

    public Double getAccuracy() {
        return accuracy;
    }

    public Double getAltitude() {
        return altitude;
    }

    public Float getBearing() {
        return bearing;
    }

    public Date getDate() {
        return date;
    }

    public Double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof UserLocation) {
            UserLocation loc = (UserLocation) obj;
            Double _lon = loc.getLongitude();
            Double _lat = loc.getLatitude();
            // Two locations are equal when both coordinates differ by less than 0.000001; for
            // example latitudes 51.5000004 and 51.5 match.
            if (longitude != null && Math.abs(_lon - longitude) < 0.000001) {
                if (latitude != null && Math.abs(_lat - latitude) < 0.000001) {
                    return true;
                }
            }
        }
        return false;
    }

    public Location toLocation() {
        // The given provider name marks the Location as built from stored data rather than a live
        // fix.
        Location location = new Location("inMarket GeoFencing");
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        // Narrowed back to float, since Location stores accuracy that way.
        location.setAccuracy(accuracy.floatValue());
        location.setAltitude(altitude);
        location.setTime(timestamp);
        location.setBearing(bearing);
        location.setSpeed(speed);

        return location;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Float getSpeed() {
        return speed;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "lat/lon:" + latitude + "," + longitude + ";acc:" + accuracy + ";time:" + timestamp + ";datetime:" + date;
    }
}
