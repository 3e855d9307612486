package com.talvato.android.quinoa.lib.placedetermination.personalizedplace;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

/**
 * The user's home or work as the places service identified it.
 */
public class PersonalizedPlace {
    public static final String HOME = "Home";
    public static final String WORK = "Work";

    @SerializedName("type")
    private String type;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("radius")
    private int radius;

    public PersonalizedPlace(String type, double latitude, double longitude, int radius) {
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public String getType() {
        return type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    /** @return the place as a location, or null for an unknown place (0, 0) */
    public Location getLocation() {
        if (latitude == 0 && longitude == 0) {
            return null;
        }
        Location location = new Location(type);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
