/*
 * Immutable pair of a location and a flag telling whether its coordinates were snapped to a grid,
 * with null-tolerant coordinate getters and value-based equality.
 */
package com.talvato.android.quinoa.lib.obfuscation;

import android.location.Location;

public class ObfuscatedLocation {
    private Location location;
    private boolean isObfuscated;

    public ObfuscatedLocation(Location location, boolean isObfuscated) {
        this.location = location;
        this.isObfuscated = isObfuscated;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Boxed so that a missing location yields null instead of throwing; the same holds for
     * getLatitude.
     */
    public Double getLongitude() {
        return location != null ? location.getLongitude() : null;
    }

    public Double getLatitude() {
        return location != null ? location.getLatitude() : null;
    }

    public boolean isObfuscated() {
        return isObfuscated;
    }

    @Override
    public String toString() {
        return "ObfuscatedLocation{" +
                "location=" + location +
                ", isObfuscated=" + isObfuscated +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ObfuscatedLocation that = (ObfuscatedLocation) o;
        // Equal when the flags match and both locations are null or equal by Location.equals.
        return isObfuscated == that.isObfuscated &&
                !(location != null ? !location.equals(that.location) : that.location != null);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal instances always share a
        // hash.
        int result = (location != null ? location.hashCode() : 0);
        result = 31 * result + (isObfuscated ? 1 : 0);
        return result;
    }
}
