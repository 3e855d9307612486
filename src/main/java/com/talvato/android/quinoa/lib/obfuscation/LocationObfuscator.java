/*
 * Coarsens a location fix by snapping latitude and longitude onto a grid, but only when home is
 * unknown or the fix lies within 333 m of home. Fixes farther away pass through unchanged. The
 * grid step comes from the constructor's componentValue divided by 100000, with a 0.5 degree step
 * used when that value is not positive.
 */
package com.talvato.android.quinoa.lib.obfuscation;

import android.location.Location;

import com.talvato.android.quinoa.lib.Tracer;

public class LocationObfuscator {

    public static final int OBFUSCATION_DISTANCE_FROM_HOME = 333;

    private static final double OBFUSCATION_INTERVAL_FALLBACK = 0.5;

    private static final Tracer TRACER = new Tracer("LocationObfuscator");

    private Location homeLocation;
    private double obfuscationInterval;

    public LocationObfuscator(Location homeLocation, int componentValue) {
        this.homeLocation = homeLocation;
        // A component value of 1000 gives a step of 0.01 degrees; 0 or a negative value gives a
        // step that roundByInterval rejects.
        obfuscationInterval = ((double) componentValue) / 100000;
    }

    /**
     * Deal with floating point inaccuracies
     */
    private double ceil(double value) {
        return Math.round(value * 100) / 100;
    }

    private boolean isHomeLocationKnown() {
        // A zero latitude or longitude counts as unknown, so a home on the equator or prime
        // meridian is treated like no home at all.
        return homeLocation != null && homeLocation.getLatitude() != 0 && homeLocation.getLongitude() != 0;
    }

    private boolean isWithinObfuscationRangeOfHome(Location location) {
        // distanceTo is in meters; a fix exactly 333 m away still counts as in range.
        return !(homeLocation.distanceTo(location) > LocationObfuscator.OBFUSCATION_DISTANCE_FROM_HOME);
    }

    private double roundByInterval(double obfuscateValue, double intervalValue) {
        if (intervalValue <= 0) {
            throw new NumberFormatException("Interval less than or equal to zero");
        }
        // Trace with a step of 0.01: 40.12345 / 0.01 = 4012.345, ceil gives 4012, and multiplying
        // back yields about 40.12.
        return ceil(obfuscateValue / intervalValue) * intervalValue;
    }

    private double roundByIntervalFallback(double obfuscateValue, double intervalValue) {
        // Used only after the checked version throws, so the fixed 0.5 step applies; 40.3 / 0.5 =
        // 80.6, ceil gives 80, result 40.0.
        return ceil(obfuscateValue / intervalValue) * intervalValue;
    }

    private boolean shouldObfuscate(Location location) {
        return !isHomeLocationKnown() || isWithinObfuscationRangeOfHome(location);
    }

    public ObfuscatedLocation attemptToObfuscate(Location location) {
        if (shouldObfuscate(location)) {
            // Clone the location
            Location obfuscatedLocation = new Location("obfuscated");
            // A new Location copies every field of the fix, so the caller's instance is never
            // modified; only the two coordinates are changed afterwards.
            obfuscatedLocation.set(location);
            obfuscatedLocation.setLatitude(obfuscate(location.getLatitude()));
            obfuscatedLocation.setLongitude(obfuscate(location.getLongitude()));
            return new ObfuscatedLocation(obfuscatedLocation, true);
        }
        // Far from a known home the original instance is returned as is, flagged false.
        return new ObfuscatedLocation(location, false);
    }

    public double obfuscate(double obfuscateValue) {
        try {
            return roundByInterval(obfuscateValue, obfuscationInterval);
        } catch (Exception e) {
            TRACER.trace(e.getMessage());
            // Reached when the configured step is not positive; the exception message is traced
            // and the fallback step is used instead.
            return roundByIntervalFallback(obfuscateValue, OBFUSCATION_INTERVAL_FALLBACK);
        }
    }
}
