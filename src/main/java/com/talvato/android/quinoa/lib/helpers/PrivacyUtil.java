package com.talvato.android.quinoa.lib.helpers;

import android.location.Location;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.obfuscation.LocationObfuscator;
import com.talvato.android.quinoa.lib.obfuscation.ObfuscatedLocation;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;

import java.util.Calendar;

public final class PrivacyUtil {

    // 24-hour format 0 = midnight, 23 = 11pm
    private static final int LOC_CLEAR_START_HOUR = 8; // 8am
    private static final int LOC_CLEAR_END_HOUR = 19; // 7pm
    /**
     * Two decimal places give a multiplier of 100, which is used to round coordinates.
     */
    private static final double LOCATION_COORD_DECIMALS = 2.0;
    private static final double LOCATION_COORD_MULTIPLIER = Math.pow(10.0, LOCATION_COORD_DECIMALS);

    private PrivacyUtil() {
    }

    /**
     * Keeps the coordinate unchanged from hour 8 through hour 19 inclusive, in the calendar's time
     * zone. At any other hour it rounds to two decimals: 52.37654 at 22:00 becomes round(5237.654)
     * / 100 = 52.38.
     */
    public static double obfuscateCoordinate(Calendar calendar, double coordinate) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if ((hour < LOC_CLEAR_START_HOUR) || (hour > LOC_CLEAR_END_HOUR)) {
            return Math.round(coordinate * LOCATION_COORD_MULTIPLIER) / LOCATION_COORD_MULTIPLIER;
        }
        return coordinate;
    }

    public static ObfuscatedLocation obfuscateLocation(QuinoaContext quinoaContext, Location location) {
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(quinoaContext.getContext());
        GeofenceHelper geofenceHelper = new GeofenceHelper(geofencingClient, GeneralEventLogger.INSTANCE);
        GeofenceCalculator geofenceCalculator = new GeofenceCalculator();
        GeofenceManager geofenceManager = new GeofenceManager(quinoaContext, geofenceHelper, geofenceCalculator);
        PersonalizedPlacesManager ppManager = new PersonalizedPlacesManager(quinoaContext, geofenceManager);
        Location home = ppManager.loadHomePlace().getLocation();
        LocationObfuscator obfuscator = new LocationObfuscator(home, 333);
        return obfuscator.attemptToObfuscate(location);
    }

    public static ObfuscatedLocation obfuscateLocation(QuinoaContext quinoaContext, double latitude, double longitude) {
        // The provider name is empty; only latitude and longitude are set before the call to the
        // Location overload.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        return obfuscateLocation(quinoaContext, location);
    }

    /**
     * Returns String.hashCode of the SSID as decimal text, so a negative hash gives a leading
     * minus sign; a null ssid throws NullPointerException.
     */
    public static String obfuscateWifiSsid(String ssid) {
        int obfuscatedHashcode = ssid.hashCode();
        return Integer.toString(obfuscatedHashcode);
    }

}
