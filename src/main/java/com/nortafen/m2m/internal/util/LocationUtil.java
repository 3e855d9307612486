package com.nortafen.m2m.internal.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.GeofenceStatusCodes;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;

import java.util.Collections;
import java.util.List;

/**
 * Distances, unit conversions and the location settings of the device.
 */
public final class LocationUtil {
    private static final double EARTH_RADIUS_METERS = 6371000d;
    private static final double METERS_PER_FOOT = 0.3048d;
    private static final double METERS_PER_SECOND_PER_MPH = 0.44704d;

    private LocationUtil() {
    }

    public static double feetToMeters(double feet) {
        return feet * METERS_PER_FOOT;
    }

    public static double mphToMetersPerSecond(double mph) {
        return mph * METERS_PER_SECOND_PER_MPH;
    }

    public static double metersPerSecondToMph(double metersPerSecond) {
        return metersPerSecond / METERS_PER_SECOND_PER_MPH;
    }

    private static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return EARTH_RADIUS_METERS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double haversineDistanceMeters(UserLocation a, UserLocation b) {
        return haversine(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    public static double distanceToStoreMeters(UserLocation user, StoreLocation store) {
        return haversine(user.getLatitude(), user.getLongitude(), store.getLatitude(), store.getLongitude());
    }

    /** Nearest store first. */
    public static void sortByDistance(List<StoreLocation> stores, UserLocation user) {
        Collections.sort(stores, (a, b) -> Double.compare(distanceToStoreMeters(user, a), distanceToStoreMeters(user, b)));
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return lm.isLocationEnabled();
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** "authorizedAlways", "authorizedWhenInUse" or "denied", as the gateway names them. */
    public static String getLocationPermissionStatus(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "denied";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "authorizedWhenInUse";
        }
        return "authorizedAlways";
    }

    public static String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence service is not available now";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Your app has registered too many geofences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "You have provided too many PendingIntents to the addGeofences() call";
            default:
                return "Unknown error: the Geofence service is not available now (" + errorCode + ")";
        }
    }
}
