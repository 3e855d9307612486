package com.talvato.android.quinoa.lib.visit;

/**
 * What detected a visit.
 */
public enum DetectType {
    LOCATION("location"),
    GEOFENCE("geofence"),
    ACTIVITY("activity"),
    VERIFICATION("verification");

    private final String description;

    DetectType(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
