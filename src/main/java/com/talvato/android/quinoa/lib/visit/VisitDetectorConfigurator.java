package com.talvato.android.quinoa.lib.visit;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;

/**
 * The visit detector's settings (from the config's VISIT_DETECTOR section) and its stored state:
 * the visit counter and the place the device may be arriving at.
 */
public class VisitDetectorConfigurator {
    static final String STORE = "sense360_visit_detector";
    static final String VISIT_COUNTER_KEY = "visit_counter";
    static final String CANDIDATE_KEY = "candidate";
    static final String LAST_ARRIVAL_KEY = "last_arrival";

    public static final double DEFAULT_ARRIVAL_RADIUS_METERS = 100;
    public static final long DEFAULT_MIN_DWELL_TIME_MS = 5 * 60 * 1000L;

    private final SharedPreferences preferences;
    private final Gson gson;

    public VisitDetectorConfigurator(QuinoaContext quinoaContext, Gson gson) {
        this.preferences = quinoaContext.getSharedPreferences(STORE);
        this.gson = gson;
    }

    /** The next visit id: a number counting the visits on this device. */
    public synchronized String getVisitId() {
        long next = preferences.getLong(VISIT_COUNTER_KEY, 0) + 1;
        preferences.edit().putLong(VISIT_COUNTER_KEY, next).apply();
        return String.valueOf(next);
    }

    /** How far (metres) the device may move and still be at the same place. */
    public double getArrivalRadiusMeters() {
        return ConfigProvider.INSTANCE.getGeneralConfigValue(GeneralConfigType.VISIT_DETECTOR,
                "arrivalRadiusMeters", DEFAULT_ARRIVAL_RADIUS_METERS);
    }

    /** How long (ms) the device must stay at a place for an arrival. */
    public long getMinDwellTimeMs() {
        return ConfigProvider.INSTANCE.getGeneralConfigValue(GeneralConfigType.VISIT_DETECTOR,
                "minDwellTimeMs", DEFAULT_MIN_DWELL_TIME_MS);
    }

    public Place getCandidate() {
        return gson.fromJson(preferences.getString(CANDIDATE_KEY, null), Place.class);
    }

    public void setCandidate(Place place) {
        preferences.edit().putString(CANDIDATE_KEY, place != null ? gson.toJson(place) : null).apply();
    }

    public Visit getLastArrival() {
        return gson.fromJson(preferences.getString(LAST_ARRIVAL_KEY, null), Visit.class);
    }

    public void setLastArrival(Visit visit) {
        preferences.edit().putString(LAST_ARRIVAL_KEY, visit != null ? gson.toJson(visit) : null).apply();
    }

    /** A place the device has been at since a time. */
    public static class Place {
        final double latitude;
        final double longitude;
        final float accuracy;
        final long sinceMs;

        public Place(double latitude, double longitude, float accuracy, long sinceMs) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.sinceMs = sinceMs;
        }
    }
}
