/*
 * Holds geofencing and location-update settings as public fields backed by the inmarket.geofencing
 * SharedPreferences file. create binds a context and loads right away, because both load and save
 * need that context. load fills each field from its stored value or a built-in default, and on a
 * first run writes every field back so the randomly generated notificationSecret stays fixed.
 * Callers change fields directly and call save to commit them all at once. hashCode folds most
 * settings into one string, so two configs holding the same values hash alike.
 */
package com.nortafen.m2m.internal.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.location.LocationRequest;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.LocationUtil;

import java.util.UUID;

// dynamic configuration
public class GeofenceConfig
{
    public int sleepSeconds;
    public int dwellTime;
    public int topOppRange;
    public int desiredAccuracy;
    public int desiredAccuracyTimeout;
    public boolean locationRefreshAccuracyCheckEnabled;
    public String notificationSecret;
    public int locationUpdatePriority;
    public int minDistanceBeforeUpdate;
    public int smallestDisplacementForLocationUpdate;
    public int geofenceExpiryInterval;
    public int boundaryRegionRadius;
    public boolean locationExitsEnabled;
    public int locationUpdateFastestInterval;
    public boolean alarmsOverLocationUpdate;
    public int speedBoundsFlags;
    public double speedBoundsUpper;
    public double speedBoundsLower;
    public int noMovementTolerance;

    /**
     * Set only by create; load and save both dereference it, so an instance cannot be used without
     * it.
     */
    private Context context;

    // private because we need to install context in returned object
    private GeofenceConfig()
    {
    }

    // Note: kind of a 'reverse' Factory, set the context first, then create the
    // config.
    public synchronized static GeofenceConfig create(Context ctx)
    {
        GeofenceConfig config = new GeofenceConfig();
        config.context = ctx;
        config.load();
        return config;
    }

    public synchronized void load()
    {
        SharedPreferences prefs = context.getSharedPreferences("inmarket.geofencing", Context.MODE_PRIVATE);

        sleepSeconds = prefs.getInt("sleepSeconds", 30);
        // Defaults given in feet are converted to meters and cast to int, which drops any
        // fraction.
        topOppRange = prefs.getInt("topOppRange", (int)LocationUtil.feetToMeters(300.0));
        desiredAccuracy = prefs.getInt("desiredAccuracy", (int)LocationUtil.feetToMeters(100.0));
        desiredAccuracyTimeout = prefs.getInt("desiredAccuracyTimeout", 10);
        // A fresh random UUID is the default on each call, so without the save below every load
        // would produce a different secret while the key is absent.
        notificationSecret = prefs.getString("notificationSecret", UUID.randomUUID().toString());
        locationUpdatePriority = prefs.getInt("locationUpdatePriority", LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        minDistanceBeforeUpdate = prefs.getInt("minDistanceBeforeUpdate", 1000);
        smallestDisplacementForLocationUpdate = prefs.getInt("smallestDisplacementForLocationUpdate", 0);
        geofenceExpiryInterval = prefs.getInt("geofenceExpiryInterval", 60 * 60);
        dwellTime = prefs.getInt("dwellTime", 0);
        boundaryRegionRadius = prefs.getInt("boundaryRegionRadius", 500);
        locationExitsEnabled = prefs.getBoolean("locationExitsEnabled", false);
        locationUpdateFastestInterval = prefs.getInt("locationUpdateFastestInterval", 0);
        locationRefreshAccuracyCheckEnabled = prefs.getBoolean("locationRefreshAccuracyCheckEnabled", false);
        alarmsOverLocationUpdate = prefs.getBoolean("alarmsOverLocationUpdate", true);
        speedBoundsFlags = prefs.getInt("speedBoundsFlags", 0);
        // Speed bounds are held as doubles but stored as floats, so a value read back may differ
        // slightly from the double that was saved.
        speedBoundsUpper = prefs.getFloat("speedBoundsUpper",
                (float)LocationUtil.mphToMetersPerSecond(25));
        speedBoundsLower = prefs.getFloat("speedBoundsLower",
                (float)LocationUtil.mphToMetersPerSecond(5));
        noMovementTolerance = prefs.getInt("noMovementTolerance", 0);

        // Checked after all the reads, so the save writes the generated secret together with every
        // default.
        if (!prefs.contains("notificationSecret")) {
            save();
        }
    }

    /**
     * Writes every field through one editor so they are committed together; commit blocks until
     * the write finishes.
     */
    public synchronized void save()
    {
        SharedPreferences prefs = context.getSharedPreferences("inmarket.geofencing", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("sleepSeconds", sleepSeconds);
        editor.putInt("desiredAccuracy", desiredAccuracy);
        editor.putInt("desiredAccuracyTimeout", desiredAccuracyTimeout);
        editor.putInt("dwellTime", dwellTime);
        editor.putInt("topOppRange", topOppRange);
        editor.putInt("locationUpdatePriority", locationUpdatePriority);
        editor.putInt("minDistanceBeforeUpdate", minDistanceBeforeUpdate);
        editor.putInt("geofenceExpiryInterval", geofenceExpiryInterval);
        editor.putString("notificationSecret", notificationSecret);
        editor.putInt("boundaryRegionRadius", boundaryRegionRadius);
        editor.putBoolean("locationExitsEnabled", locationExitsEnabled);
        editor.putInt("locationUpdateFastestInterval", locationUpdateFastestInterval);
        editor.putBoolean("locationRefreshAccuracyCheckEnabled", locationRefreshAccuracyCheckEnabled);
        editor.putBoolean("alarmsOverLocationUpdate", alarmsOverLocationUpdate);
        editor.putInt("smallestDisplacementForLocationUpdate", smallestDisplacementForLocationUpdate);
        editor.putInt("speedBoundsFlags", speedBoundsFlags);
        editor.putFloat("speedBoundsUpper", (float)speedBoundsUpper);
        editor.putFloat("speedBoundsLower", (float)speedBoundsLower);
        editor.putInt("noMovementTolerance", noMovementTolerance);

        editor.commit();
    }

    /**
     * desiredAccuracy and desiredAccuracyTimeout are left out of the string, so changing only
     * those keeps the same hash.
     */
    @Override
    public int hashCode() {
        // String.valueOf on the first field makes every + a string concatenation; without it the
        // leading int fields would be added as numbers. For example, sleepSeconds 30 and dwellTime
        // 0 start the string as "300".
        String hashCodeString = String.valueOf(sleepSeconds) +
                dwellTime +
                topOppRange +
                locationUpdatePriority +
                minDistanceBeforeUpdate +
                smallestDisplacementForLocationUpdate +
                geofenceExpiryInterval +
                notificationSecret +
                boundaryRegionRadius +
                locationExitsEnabled +
                locationUpdateFastestInterval +
                locationRefreshAccuracyCheckEnabled +
                alarmsOverLocationUpdate +
                speedBoundsFlags +
                speedBoundsUpper +
                speedBoundsLower +
                noMovementTolerance;
        Log.error("GeofenceConfig", "hashCode = " + hashCodeString.hashCode());
        return hashCodeString.hashCode();
    }
}
