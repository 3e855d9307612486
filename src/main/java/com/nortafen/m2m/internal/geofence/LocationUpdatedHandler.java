/*
 * Reacts to each new device location by recording it and the speed since the previous one, finding
 * the closest store, and deciding whether to fetch a fresh set of store locations.
 * M2MLocationCallBack feeds locations into onLocationChange. That method reads and writes the
 * persisted LocationManagerState and GeofenceConfig, and calls back into LocationManager to remove
 * geofences and start fetches. When a refresh is due, the current geofences are removed first and
 * the fetch starts only from the removal callback. On a first update, or when no closest store is
 * found, a fetch starts at once. onLocationChange is synchronized, so concurrent updates cannot
 * interleave their read-then-save of the last location.
 */
package com.nortafen.m2m.internal.geofence;

import android.content.Context;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.log.LogI;
import com.nortafen.m2m.internal.util.LocationUtil;

import javax.inject.Inject;

public class LocationUpdatedHandler {

    @Inject
    AnalyticsManager analyticsManager;
    private static String logTag = "inmarket." + LocationUpdatedHandler.class.getSimpleName();
    private Context context;
    private LocationManager locationManager = null;
    private LocationManagerState locationManagerState;
    private GeofenceConfig geofenceConfig;

    public LocationUpdatedHandler(Context context, LocationManager locationManager) {
        // Injection runs before anything else, so analyticsManager is set before any
        // onLocationChange call uses it.
        ComponentManager.instance.getOrCreateAppComponent(context).injectLocationUpdatedHandler(this);
        this.context = context;
        this.locationManager = locationManager;
        this.geofenceConfig = GeofenceConfig.create(context);
        this.locationManagerState = LocationManagerState.getInstance(context);
        // A stored interval of zero is treated as never set and is seeded with the configured
        // sleepSeconds; a non-zero interval already saved is kept.
        if (locationManager.getCurrentInterval(context) == 0) {
            locationManager.saveCurrentInterval(context, geofenceConfig.sleepSeconds);
        }
    }

    /**
     * Passed to removeAllGeofences as its callback, so the fetch starts only after geofence
     * removal reports back.
     */
    private void removeGeofencesAndFetch(String logPrefix, UserLocation uLoc) {
        // Runs as the completion of removeAllGeofences, so the fetch for uLoc always follows the
        // removal of the old geofences.
        Log.verbose(logTag, logPrefix + "removed all geofences, before New LocationsFetch");
        locationManager.startLocationsFetch(context,uLoc);

    }

    /**
     * Copies the geofencing fetch retry count from the service config into the persisted state, so
     * the state holds the configured count before the first fetch starts.
     */
    private void applyRefreshInterval() {
        M2MSvcConfig cfg = M2MSvcConfig.loadOrCreate(context.getApplicationContext());
        int locationRefreshRetryCount = cfg.getGeofencingLocationFetchRetries();
        locationManagerState.setLocationRefreshRetryCount(locationRefreshRetryCount).save();
    }

    public synchronized void onLocationChange(UserLocation inLocation) {

        // Analytics are tracked before the null check, so even a null location counts as a
        // location change.
        analyticsManager.trackDailySync();
        analyticsManager.trackEvent("on_location_change");

        if (inLocation == null) {
            Log.infoLogger.debug(logTag, "onLocationChange() - no inLocation at onLocationChange");
            return;
        }

        Log.infoLogger.debug(logTag, "onLocationChange() - onLocationChange lat/lon " + inLocation.getLatitude() + "," + inLocation.getLongitude());

        final String logPrefix = "onLocationChange() - ";

        Log.forcedLogger.info("inmarket.M2M", logPrefix + "Actively Monitoring for Location Changes");

        if (context == null) {
            Log.forcedLogger.info("inmarket.M2M", logPrefix + "Need to close the Location Updates or give it a new context");
        }

        // Both are reloaded from storage on every update, so this call works on the latest
        // persisted values rather than those read at construction.
        geofenceConfig.load();
        locationManagerState.restore();

        //convert the type
        UserLocation newUserLocation = new UserLocation(inLocation);

        // The previous location must be read before the next line overwrites it. It drives the
        // timestamp comparison, the speed and the branch below.
        UserLocation lastUserLocation = locationManagerState.getLastUserLocation();
        locationManagerState.setLastUserLocation(inLocation).save();

        LocationManagerCallbacks.dispatchUserLocation(inLocation);

        // Stays true on the first update, when there is no previous location to compare against.
        boolean newLocationHasNewTimestamp = true;

        if (lastUserLocation != null) {
            newLocationHasNewTimestamp = !newUserLocation.getTimestamp().equals(lastUserLocation.getTimestamp());
            double distance = Math.abs(LocationUtil.haversineDistanceMeters(newUserLocation, lastUserLocation));
            // Gives the elapsed time in seconds from the millisecond timestamps. For example, 100
            // m between timestamps 20000 ms apart gives 20 s and a speed of 5 m/s.
            double metersPerSecond = Math.abs((double) (newUserLocation.getTimestamp() - lastUserLocation.getTimestamp()) / 1000);
            Double speed = distance/metersPerSecond;
            // Identical timestamps give a zero divisor, which yields NaN (0/0) or Infinity, so the
            // stored speed falls back to 0.
            if (speed.isNaN() || speed.isInfinite()) {
                speed = 0.0;
            }

            Log.verbose(logTag, logPrefix + "newLocation = " + newUserLocation);
            Log.verbose(logTag, logPrefix + "lastLocation = " + lastUserLocation);
            Log.verbose(logTag, logPrefix + "distance = " + distance);
            Log.verbose(logTag, logPrefix + "metersPerSec = " + speed);
            Log.verbose(logTag, logPrefix + "milesPerHour = " + LocationUtil.metersPerSecondToMph(speed));

            locationManagerState.setLastUserSpeed(speed).save();
        }
        
        StoreLocation closestStoreLocation = LocationManager.getInstance(context).getClosestTo(context, inLocation);
        // The distance is computed only when a closest store exists, and it is used only by the
        // log line below.
        double closestStoreLocationDist = 1000000;

        if (closestStoreLocation != null) {
            closestStoreLocationDist = LocationUtil.distanceToStoreMeters(inLocation, closestStoreLocation);
        }

        if (closestStoreLocation != null) {
            Log.infoLogger.debug(logTag, logPrefix + "Closest Location is lat/lon " + closestStoreLocation.getLatitude() + "," + closestStoreLocation.getLongitude() + "; dist=" + closestStoreLocationDist);
        }

        // Refresh logic applies only once a closest store is known and a previous location exists;
        // in every other case the else branch starts a fetch straight away.
        if (closestStoreLocation != null && lastUserLocation != null) {
            //we've set up our system with regions, let's determine whether we should refresh region information
            if (locationManagerState.getLastSuccessfulLocationsRequestedAt() != null) {

                Log.infoLogger.debug(logTag, logPrefix + "Evaluating whether we should refresh locations at lat/lon " + newUserLocation.getLatitude() + "," + newUserLocation.getLongitude());

                // The decision is delegated to LocationManager, given the new location and whether
                // its timestamp differs from the last one.
                boolean refreshLocation = locationManager.shouldRefreshLocation(newUserLocation, newLocationHasNewTimestamp);

                // Geofences are removed first, and the fetch runs in removeGeofencesAndFetch only
                // once removal reports back.
                if (refreshLocation) {
                    //we intend to refresh locations; let's remove the current geofences first

                    Log.infoLogger.debug(logTag, logPrefix + "intending now to refresh locations");
                    //TODO do we need to check if geofences list is empty??
                    locationManager.removeAllGeofences(() -> removeGeofencesAndFetch(logPrefix,   newUserLocation));

                } else {
                    // Each update that reaches this point without triggering a refresh raises the
                    // persisted counter by one.
                    locationManagerState.setLocationUpdatesFailingToTriggerFetch(locationManagerState.getLocationUpdatesFailingToTriggerFetch() + 1).save();
                    Log.infoLogger.debug(logTag, logPrefix + "new location did not meet requirements for refresh");
                    Log.infoLogger.debug(logTag, "onLocationChange() - active GeoFences size =" + locationManager.getRegisteredGeofences().size());
                }
            } else {
                Log.infoLogger.debug(logTag, logPrefix + "No action will be taken at lat/lon " + newUserLocation.getLatitude() + "," + newUserLocation.getLongitude());
            }
        } else {
            //we're not actively checking against locations yet, let's kick that off!
            //send out the first location fetch from the location manager
            applyRefreshInterval();
            Log.infoLogger.debug(logTag, logPrefix + "Rest Kicking off first location fetch with lat/lon " + newUserLocation.getLatitude() + "," + newUserLocation.getLongitude());

            // This first fetch uses the new location directly and does not remove geofences
            // beforehand.
            locationManager.startLocationsFetch(context,  newUserLocation);
        }
    }

}
