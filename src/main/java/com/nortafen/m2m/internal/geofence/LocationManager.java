/*
 * Runs location-driven geofencing for the SDK as one process-wide instance. The static start, stop
 * and restart methods send explicit broadcasts to the nested receiver, which passes them to
 * handleIntent; handleIntent then registers or unregisters a location-update handler that
 * GeofenceConfig picks, either alarm-based or fused. Location updates go through
 * shouldRefreshLocation and startLocationsFetch, which may first get a more accurate fix and then
 * run GetLocationsNetTask. A successful fetch saves the store batch in LocationManagerState,
 * dispatches it and replaces the geofences through GeofencingClient using one shared
 * PendingIntent. The fetch-running flag, the registered geofence list and the static
 * serviceStarted flag are shared across these paths, and getInstance must run first because it
 * injects fields and sets the context.
 */
package com.nortafen.m2m.internal.geofence;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.StoreLocation;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.GetLocationsNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.m2m.internal.util.FailedLocLogger;
import com.nortafen.m2m.internal.util.LocationLogger;
import com.nortafen.m2m.internal.util.LocationUtil;
import com.nortafen.m2m.internal.util.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class LocationManager {
    public static final String logTag = "inmarket." + LocationManager.class.getSimpleName();

    /**
     * Always replaced by the application context in getInstance, and again in handleIntent and
     * startLocationsFetch. Every Play services client and PendingIntent in this class is built
     * from it.
     */
    private Context context;

    /**
     * Built from the canonical class name so the action stays unique to this class. handleIntent
     * matches on it.
     */
    public static final String requestAction =
            LocationManager.class.getCanonicalName() + ".LOCATION_REQUEST_ACTION";

    /**
     * Handled by handleIntent, which first removes all geofences and then unregisters the
     * location-update handler.
     */
    public static final String stopServiceAction =
            LocationManager.class.getCanonicalName() + ".LOCATION_STOP_SERVICE";

    /**
     * Handled by handleIntent, which defers re-registration through the handler's
     * runWhenRegistered instead of registering directly.
     */
    public static final String restartServiceAction =
            LocationManager.class.getCanonicalName() + ".LOCATION_RESTART_SERVICE";

    private ArrayList<Geofence> geofenceSnapshot = new ArrayList<>();

    /**
     * Set in startLocationsFetch and cleared when the fetch succeeds, when it fails, when both
     * locations are null, or by the resetLocationFetchFlag watchdog. While it is set,
     * startLocationsFetch returns at once and shouldRefreshLocation answers false, so fetches do
     * not overlap.
     */
    private boolean locationFetchRunning = false;

    private LocationLogger locationLogger;

    private static boolean serviceStarted = false;

    /**
     * Filled by the component injection in the first getInstance call, so it is null on an
     * instance that has not been through getInstance.
     */
    @Inject AnalyticsManager analyticsManager;

    /**
     * Set and swapped only by updateRegistrationHandler, which unregisters a handler of the wrong
     * type before replacing it.
     */
    LocationUpdateRegistrationHandler locationUpdateRegistrationHandler;

    /**
     * Rebuilt on every getInstance call. requestLocationUpdate passes it the first fix when the
     * state has no last user location yet.
     */
    LocationUpdatedHandler locationUpdatedHandler;

    LocationManagerState locationManagerState;

    /**
     * Holds the geofences of the newest batch and is the only source buildGeofencingRequest reads.
     * It is cleared when removal succeeds or when no geofence PendingIntent exists, and refilled
     * by updateGeofences.
     */
    private ArrayList<Geofence> registeredGeofences = new ArrayList<>();

    private static LocationManager instance;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private LocationManager() {
    }

    /**
     * Synchronized, so two threads cannot both create the instance. Each call reassigns the state,
     * context, update handler and logger, and re-checks the registration handler type, so calling
     * it with any context refreshes these fields. The context is set before
     * updateRegistrationHandler runs because that method reads GeofenceConfig through it and
     * passes it to the new handler.
     */
    public static synchronized LocationManager getInstance(Context context) {
        if (null == instance) {
            instance = new LocationManager();

            ComponentManager.instance.getOrCreateAppComponent(context).injectLocationManager(instance);
        }

        instance.locationManagerState = LocationManagerState.getInstance(context);

        // get the non-activity application context so we don't leak the service or activity.
        instance.context = context.getApplicationContext();

        // Takes the caller's context as given, not the application context stored just above.
        instance.locationUpdatedHandler = new LocationUpdatedHandler(context, instance);

        // Runs after the context is assigned; with a null context GeofenceConfig.create and the
        // handler constructors would get no context.
        instance.updateRegistrationHandler();

        instance.locationLogger = LocationLogger.getInstance(context);

        return instance;
    }

    /**
     * For those places in the SDK where we are actually starting the service up itself.
     */
    public static void startService(Context context) {
        // A null context returns before any state is touched, so nothing is seeded or broadcast.
        if (context == null) {
            return;
        }

        // Seeds the shared State context only once; later calls with other contexts leave it as it
        // is.
        if (State.getInstance().getContext() == null) {
            State.getInstance().setContext(context);
        }

        // An opt-out also stops the service, so this also clears serviceStarted and unregisters
        // any running handler.
        if (!M2MSvcConfig.loadOrCreate(context).isOptedInForGeofencing()) {
            Log.sdkLogger.warn(logTag, "startService() - isOptedInForGeofencing==false, so not actually starting service");

            stopService(context);

            return;
        }

        // Refreshing first means isRegistered is asked of the handler type the current config
        // selects; a handler of the old type has already been unregistered by this call.
        LocationManager.getInstance(context).updateRegistrationHandler();

        if (LocationManager.getInstance(context).locationUpdateRegistrationHandler.isRegistered()) {
            Log.sdkLogger.verbose(logTag, "startService() - location fix service already kicked off... returning");
            return;
        }

        if (!M2MBeaconMonitor.checkLocationPermission()) {
            Log.sdkLogger.warn(logTag, "startService() - location permissions are not yet granted");
            return;
        }

        // Static, so it covers this process only. stopService clears it, which lets a later start
        // go through.
        if (serviceStarted) {
            Log.sdkLogger.warn(logTag, "startService() - already doing this for this process");
            return;
        }

        serviceStarted = true;

        Log.sdkLogger.verbose(logTag, "startService() - kicking off the location fix service");

        // The intent names both the receiver class and this package, so only
        // LocationManagerBroadcastReceiver in this app gets it.
        Intent intent = new Intent(context, LocationManagerBroadcastReceiver.class);
        intent.setPackage(context.getPackageName());
        intent.setAction(requestAction);
        intent.putExtra("fromStartService", true);
        // Registration happens later, when the receiver's onReceive passes this intent to
        // handleIntent, not inside this call.
        context.sendBroadcast(intent);
    }

    /**
     *
     * For those places in the SDK where we are actually stopping the service.
     */
    public static void stopService(Context context) {
        // Unlike startService, this has no null-context or opt-in check, so a null context here
        // fails on the calls below.
        if (State.getInstance().getContext() == null) {
            State.getInstance().setContext(context);
        }

        // Cleared before the early returns, so a stop always re-enables startService even when
        // nothing was registered.
        serviceStarted = false;

        LocationManager.getInstance(context).updateRegistrationHandler();

        // Nothing is registered, so there is nothing to stop and no broadcast is sent.
        if (!LocationManager.getInstance(context).locationUpdateRegistrationHandler.isRegistered()) {
            Log.sdkLogger.verbose(logTag, "stopService() - location fix service already stopped... returning");
            return;
        }

        // Without permission no stop broadcast is sent, and the handler stays registered.
        if (!M2MBeaconMonitor.checkLocationPermission()) {
            return;
        }

        Intent intent = new Intent(context, LocationManagerBroadcastReceiver.class);
        intent.setPackage(context.getPackageName());
        intent.setAction(stopServiceAction);
        context.sendBroadcast(intent);
    }

    /**
     * Skips the opt-in check, the registered check and the serviceStarted guard that startService
     * uses; it only needs location permission before broadcasting the restart action.
     */
    public static void restartService(Context context)
    {
        if (State.getInstance().getContext() == null) {
            State.getInstance().setContext(context);
        }

        if (!M2MBeaconMonitor.checkLocationPermission()) {
            return;
        }

        Intent intent = new Intent(context, LocationManagerBroadcastReceiver.class);
        intent.setPackage(context.getPackageName());
        intent.setAction(restartServiceAction);
        context.sendBroadcast(intent);
    }

    /**
     * Writes a device log entry under the "location-manager" category, using the stored context,
     * not a passed one.
     */
    void logToService(String msg) {
        M2MServiceUtil.logDeviceEntry(context,
                "location-manager", msg);
    }

    /**
     * Stored under "currentInterval" in the SDK's shared preferences with apply, so the write is
     * asynchronous. getCurrentInterval reads the same key and returns 0 when nothing was saved.
     */
    void saveCurrentInterval(Context context, int interval){
        M2MServiceUtil.getSharedPreferences(context).edit()
                .putInt("currentInterval", interval)
                .apply();
    }

    public int getCurrentInterval(final Context context){
        return M2MServiceUtil.getSharedPreferences(context)
                .getInt("currentInterval",0);
    }

    /**
     * Keeps the current handler when it is already an instance of the class the config selects;
     * isAssignableFrom also accepts subclasses. Otherwise it unregisters the old handler before
     * creating the new one, so handlers of both types are never left registered. Example:
     * alarmsOverLocationUpdate changes from true to false, so the alarm handler is unregistered
     * and a new, unregistered fused handler replaces it. startService then sees isRegistered false
     * and sends a start broadcast.
     */
    private void updateRegistrationHandler() {
        Class newHandlerClass;

        GeofenceConfig geofenceConfig = GeofenceConfig.create(context);

        if (geofenceConfig.alarmsOverLocationUpdate) {
            newHandlerClass = AlarmLocationUpdateRegHandler.class;
        } else {
            newHandlerClass = FusedApiLocationUpdateRegHandler.class;
        }

        Log.verbose(logTag, "updateLocationUpdateRegistrationHandler() -  using " + newHandlerClass.getSimpleName());

        boolean rebuild = true;

        if (null != locationUpdateRegistrationHandler) {
            if (newHandlerClass.isAssignableFrom(locationUpdateRegistrationHandler.getClass())) {
                rebuild = false;
            } else {
                if (locationUpdateRegistrationHandler.isRegistered()) {
                    locationUpdateRegistrationHandler.unregister();
                }
            }
        }

        if (rebuild) {
            if (geofenceConfig.alarmsOverLocationUpdate) {
                // The static instance is passed, which is the same object as this because the
                // class is a singleton.
                locationUpdateRegistrationHandler = new AlarmLocationUpdateRegHandler(context, instance);
            } else {
                locationUpdateRegistrationHandler = new FusedApiLocationUpdateRegHandler(context, instance);
            }
        }
    }

    /**
     * Called only from the receiver, on the singleton. The application context is fetched before
     * the null-intent check, so the stored context must already be set, which getInstance
     * guarantees.
     */
    private void handleIntent(Intent givenIntent) {
        Context startupContext = context.getApplicationContext();

        String logTrailer = " - " + givenIntent;

        // Replaces the stored context with its application context before any handler or Play
        // services call below.
        context = startupContext;

        String logMsg;

        if (null == givenIntent) {
            logMsg = "Received " + "null intent";

            Log.sdkLogger.debug(logTag, "handleIntent() - " + logMsg + logTrailer);
            logToService(logMsg + logTrailer);
            return;
        }

        boolean validAction = false;

        // Accepts only the three actions this class defines; any other action, or none, ends in
        // the "Bad intent" branch without touching registration.
        if (givenIntent.getAction() != null && (
                givenIntent.getAction().equals(LocationManager.requestAction) ||
                        givenIntent.getAction().equals(LocationManager.stopServiceAction) ||
                        givenIntent.getAction().equals(LocationManager.restartServiceAction)
        )) {
            validAction = true;
        }

        if (validAction) {

            // locMan is the same singleton as this, so refreshing its handler here also refreshes
            // the locationUpdateRegistrationHandler field that the branches below use.
            LocationManager locMan = LocationManager.getInstance(context);
            locMan.updateRegistrationHandler();

            if (null != givenIntent.getAction() && givenIntent.getAction().equals(LocationManager.requestAction)) {
                logMsg = "Interpreting as a start intent";

                logMsg += "; registered for loc: " + locationUpdateRegistrationHandler.isRegistered();

                Log.sdkLogger.debug(logTag, "handleIntent() - " + logMsg + logTrailer);
                logToService(logMsg + logTrailer);

                locationUpdateRegistrationHandler.register();
            } else if (null != givenIntent.getAction() && givenIntent.getAction().equals(LocationManager.stopServiceAction)) {
                logMsg = "Interpreting as a stop intent";

                logMsg += "; registered for loc: " + locationUpdateRegistrationHandler.isRegistered();

                Log.sdkLogger.debug(logTag, "handleIntent() - " + logMsg + logTrailer);
                logToService(logMsg + logTrailer);

                // The removal finishes asynchronously and no completion callback is given, so
                // unregister runs right away without waiting for the geofences to be removed.
                removeAllGeofences(null);

                locationUpdateRegistrationHandler.unregister();
            } else if (null != givenIntent.getAction() && givenIntent.getAction().equals(LocationManager.restartServiceAction)) {
                logMsg = "Interpreting as a restart intent";
                Log.sdkLogger.debug(logTag, "handleIntent() - " + logMsg + logTrailer);
                logToService(logMsg + logTrailer);

                // Re-registration waits until the handler reports it is registered, as
                // runWhenRegistered schedules it, instead of registering right away.
                locationUpdateRegistrationHandler.runWhenRegistered(new Runnable() {
                    @Override
                    public void run() {
                        registerForLocationUpdates();
                    }
                });
            }
        } else {
            logMsg = "Bad intent";

            Log.sdkLogger.debug(logTag, "handleIntent() - " + logMsg + logTrailer);
            logToService(logMsg + logTrailer);

            return;
        }

        return;
    }

    /**
     * Scheduled by requestLocationUpdate one unit after its timeout. It falls back to the last
     * known location only when no fix accurate enough arrived in time. Example: with a 10 s
     * timeout it runs at 11 s and calls requestLastLocation if isGotLocation is still false.
     */
    private void useLastLocationAfterTimeout(AtomicBoolean isGotLocation, int timeOutInSecs, Context context, LocationCallback callback) {
        if(!isGotLocation.get()){
            Log.sdkLogger.verbose(logTag, "Using Last Location after " + timeOutInSecs + " secs");
            requestLastLocation(context, callback);
        }
    }

    private void registerForLocationUpdates() {
        locationUpdateRegistrationHandler.register();
    }

    /**
     * A watchdog that startLocationsFetch schedules. It acts only while the flag is still set, so
     * a fetch that already ended through a listener does not get its "location_fetch_finished"
     * event tracked a second time.
     */
    private void resetLocationFetchFlag() {
        if (locationFetchRunning) {
            Log.sdkLogger.verbose(logTag, "locationFetchRunning safety flag reset enacted");
            locationFetchRunning = false;
            analyticsManager.trackEvent("location_fetch_finished");
        }
    }

    /**
     * Probes with FLAG_NO_CREATE: when no geofence PendingIntent exists there is nothing to
     * remove, so the list is cleared and onComplete runs. Otherwise removal goes through the
     * FLAG_UPDATE_CURRENT intent with the same identity. Each path (no intent, success, failure,
     * no permission) runs onComplete once when it is non-null. The list is cleared only when there
     * was no intent or removal succeeded.
     */
    void removeAllGeofences(final Runnable onComplete) {
        final String tag = "removeAllGeofences(" + onComplete + ") - ";

        Log.sdkLogger.debug(logTag, tag + " entered");

        if (buildPendingIntent(context, PendingIntent.FLAG_NO_CREATE) == null) {
            Log.sdkLogger.debug(logTag, tag + "no geofence pending intent exists");
            registeredGeofences.clear();
            if (null != onComplete) {
                onComplete.run();
            }
            return;
        }

        GeofencingClient geofencingClient =
                LocationServices.getGeofencingClient(context);

        if (M2MBeaconMonitor.hasLocationPermission(context)) {
            geofencingClient.removeGeofences(geofencePendingIntent(context))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // Tells listeners that the store locations no longer apply, passing
                            // false and no batch.
                            LocationManagerCallbacks.dispatchStoreLocationsUpdate(false
                                    , null, null);
                            UiUtil.onNotificationEvent(context, "geofences removed");
                            Log.sdkLogger.debug(logTag, "Success on ResultCallback, geofences removed");
                            registeredGeofences.clear();
                            if (null != onComplete) {
                                onComplete.run();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On failure registeredGeofences is kept, so getRegisteredGeofences
                            // still reports the old batch.
                            if (null != onComplete) {
                                onComplete.run();
                            }
                            Log.sdkLogger.debug(logTag, tag + "Failure to remove GeoFences, message=" + e.getLocalizedMessage());
                        }
                    });
        } else {
            Log.sdkLogger.debug(logTag, tag + " NO Fine Access location.");
            if (null != onComplete) {
                onComplete.run();
            }
        }
    }

    /**
     * Returns the new candidate when there is no current closest, or when the candidate is not
     * farther than it, so ties go to the candidate. Example: current 120 m away; a candidate at 80
     * m or at 120 m is returned, one at 150 m is not.
     */
    private StoreLocation pickCloserLocation(UserLocation userLocation,
                                             StoreLocation curClosestLocation,
                                             StoreLocation possiblyCloserLocation) {
        StoreLocation rv = curClosestLocation;
        if ((null == curClosestLocation) || !(
                LocationUtil.distanceToStoreMeters(userLocation, possiblyCloserLocation) >
                LocationUtil.distanceToStoreMeters(userLocation, curClosestLocation))) {
            rv = possiblyCloserLocation;
        }

        return rv;
    }

    /**
     * Asks for a refresh when there is no earlier successful request, when the user moved farther
     * than minDistanceBeforeUpdate (only if that is above 0), or when the last success is older
     * than geofenceExpiryInterval seconds. Example: minimum 500 m and a move of 620 m means
     * refresh. With an expiry of 3600 s, a refresh is due once now passes the last success time
     * plus 3,600,000 ms. A running fetch forces false, and evaluateUserSpeed can veto the result.
     */
    public boolean shouldRefreshLocation(UserLocation userLocation, boolean requestSucceeded) {
        final GeofenceConfig geofenceConfig = GeofenceConfig.create(context);

        long now = System.currentTimeMillis();

        String tag = "evaluateLocationRefreshRequirement(" + userLocation + ") - ";

        boolean shouldRefreshLocation = false;
        // The read lock covers every read of the shared state; the finally block releases it on
        // the early return as well.
        locationManagerState.getReadWriteLock().readLock().lock();
        try {
            if (null == locationManagerState.getLastSuccessfulLocationsRequestedAt()) {
                Log.sdkLogger.debug(logTag, tag + "there is no last successful locations request location, so returning true");
                shouldRefreshLocation = true;
            } else {
                double userMoveDistance = LocationUtil.haversineDistanceMeters(
                        userLocation,
                        locationManagerState.getLastSuccessfulLocationsRequestedAt());

                Log.sdkLogger.debug(logTag, tag + "distance from previous location " + userMoveDistance);

                if (geofenceConfig.minDistanceBeforeUpdate > 0 &&
                        geofenceConfig.minDistanceBeforeUpdate < userMoveDistance) {
                    Log.sdkLogger.debug(logTag, tag + "distance from last location " + userMoveDistance +
                            " is greater than minDistanceForLocationUpdate " + geofenceConfig.minDistanceBeforeUpdate);
                    shouldRefreshLocation = true;
                } else if (locationManagerState.getLastSuccessfulLocationsRequestTime() + (geofenceConfig.geofenceExpiryInterval * 1000) < now) {
                    Log.sdkLogger.debug(logTag, tag + "locations refresh last at " + (locationManagerState.getLastSuccessfulLocationsRequestTime() + (geofenceConfig.geofenceExpiryInterval * 1000)) + " is greater than now, at " + now);
                    shouldRefreshLocation = true;
                }
            }

            // Only locations from a successful request go into the location log; a false flag just
            // logs that the location already exists.
            if (requestSucceeded) {
                if ((null != locationLogger) && (null != userLocation)) {
                    locationLogger.addLocation(userLocation);
                }
            } else {
                Log.sdkLogger.debug(logTag, tag + "GOGOGO.  Not Logging as this location already exists.");
            }

            // Also checks for an active GetLocationsNetTask, because a retried task can be pending
            // after locationFetchRunning has been cleared. This early return skips the speed check
            // and the failure counter below.
            if (locationFetchRunning || ExecutorUtil.isNetworkTaskActive(GetLocationsNetTask.class)) {
                UiUtil.onNotificationEvent(context, tag + "STOPPED.  Last location refresh is still running.");
                Log.sdkLogger.debug(logTag, tag + "STOPPED.  Last location refresh is still running.");

                return false;
            }
            else {
                Log.sdkLogger.debug(logTag, tag + "GOGOGO.  Last location refresh is NOT running.");
            }
        } finally {
            locationManagerState.getReadWriteLock().readLock().unlock();
        }

        // the speed evaluation always runs, since it may remove the geofences
        shouldRefreshLocation = evaluateUserSpeed() && shouldRefreshLocation;

        // Counts each location update that did not lead to a fetch. evaluateUserSpeed and
        // onLocationsFetched reset this count to 0.
        if (!shouldRefreshLocation) {
            locationManagerState.setLocationUpdatesFailingToTriggerFetch(
                    locationManagerState.getLocationUpdatesFailingToTriggerFetch() + 1);
        }

        return shouldRefreshLocation;
    }

    /**
     * Uses both this object's monitor and the state's read lock. The code takes element 0 right
     * after the sort, so it relies on sortByDistance reordering the stored batch list itself. An
     * empty batch returns null.
     */
    synchronized StoreLocation getClosestTo(Context context, UserLocation newUserLocation) {
        String tag = "getClosestTo(context, newUserLocation:" + newUserLocation + ") - ";

        locationManagerState.getReadWriteLock().readLock().lock();
        try {
            List<StoreLocation> storeLocations;
            synchronized (locationManagerState.getLastNetworkRequestedBatch()) {
                storeLocations = locationManagerState.getLastNetworkRequestedBatch();
            }

            Log.sdkLogger.debug(logTag, tag + "we have " + storeLocations.size() + " StoreLocations to eval");

            if (storeLocations.size() > 0) {
                // orders the stores by their distance to the user, nearest first
                LocationUtil.sortByDistance(storeLocations, newUserLocation);

                StoreLocation closestLocation = storeLocations.get(0);
                Log.sdkLogger.debug(logTag, tag + "returning StoreLocation:" + closestLocation);
                return closestLocation;
            }

            Log.sdkLogger.debug(logTag, tag + "no locations available to evaluate");
        } finally {
            locationManagerState.getReadWriteLock().readLock().unlock();
        }

        return null;
    }

    /**
     * Puts the last speed in m/s into a band with a bit flag: 1 at or below the lower bound, 2
     * strictly between the bounds, 4 at or above the upper bound. A band whose bit is missing from
     * speedBoundsFlags removes all geofences and returns false. Example: lower 2, upper 15, speed
     * 20 gives flag 4; with flags 3, 3 & 4 is 0, so geofencing is off. A null speed or flags of 0
     * returns true without checking.
     */
    private boolean evaluateUserSpeed() {
        GeofenceConfig geofenceConfig = GeofenceConfig.create(context);

        Double lastUserSpeed;

        lastUserSpeed = locationManagerState.getLastUserSpeed();

        Log.verbose(logTag, "evaluateUserSpeed() - lastUserSpeed (m/s) = " + lastUserSpeed);

        if ((lastUserSpeed != null) && (geofenceConfig.speedBoundsFlags != 0)) {
            Log.verbose(logTag, "evaluateUserSpeed() - lastUserSpeed (mph) = " + LocationUtil.metersPerSecondToMph(lastUserSpeed));

            String velocitySegment;
            int segmentFlag;

            if (lastUserSpeed >= geofenceConfig.speedBoundsUpper) {
                segmentFlag = 4;
                velocitySegment = "in the upper partition";
            } else if (lastUserSpeed <= geofenceConfig.speedBoundsLower) {
                segmentFlag = 1;
                velocitySegment = "in the lower partition";
            } else if ((lastUserSpeed > geofenceConfig.speedBoundsLower) &&
                    (lastUserSpeed < geofenceConfig.speedBoundsUpper)) {
                segmentFlag = 2;
                velocitySegment = "in the middle partition";
            } else {
                // Flag 0 matches no bit in the mask, so a speed in no band always counts as
                // disabled.
                segmentFlag = 0;
                velocitySegment = "not in a partition";
            }

            String segmentMsg = " lower = " + LocationUtil.metersPerSecondToMph(geofenceConfig.speedBoundsLower) +
                    " and upper = " + LocationUtil.metersPerSecondToMph(geofenceConfig.speedBoundsUpper);

            Log.verbose(logTag, "evaluateUserSpeed() - the speed " +
                    LocationUtil.metersPerSecondToMph(lastUserSpeed) + " mph was " +
                    velocitySegment + " of the boundaries " + segmentMsg);

            if ((geofenceConfig.speedBoundsFlags & segmentFlag) == 0) {
                Log.verbose(logTag, "evaluateUserSpeed() - geofencing is disabled when user speed is " +
                        velocitySegment);

                removeAllGeofences(null);

                return false;
            } else {
                // An allowed speed also resets the failure counter and saves the state.
                locationManagerState.setLocationUpdatesFailingToTriggerFetch(0).save();

                Log.verbose(logTag, "evaluateUserSpeed() - geofencing is enabled when user speed is " +
                        velocitySegment);
            }
        }

        return true;
    }
    
    /**
     * currentUserLocation must not be null, because both branches below dereference it. The
     * context passed in becomes the stored context before the config is read. Once the flag is
     * set, a listener, the null-location path or the watchdog must clear it, or later fetches are
     * refused.
     */
    void startLocationsFetch(final Context applicationContext,
                             final UserLocation currentUserLocation) {
        String tag = "initiateLocationsFetch() - ";

        if (locationFetchRunning) {
            Log.sdkLogger.warn(logTag, tag + "already running");
            return;
        }

        Log.sdkLogger.verbose(logTag, tag + "kicking off a new location refresh");

        if (applicationContext == null) {
            Log.sdkLogger.verbose(logTag, tag + "context is null, so returning");
            return;
        }

        Log.sdkLogger.verbose(logTag, tag + "context is " + applicationContext);

        context = applicationContext;

        final GeofenceConfig geofenceConfig = GeofenceConfig.create(context);

        locationFetchRunning = true;
     
        analyticsManager.trackEvent("location_fetch_started");

        // The watchdog delay is the accuracy timeout plus 30, so it fires only after a
        // high-accuracy attempt, including its last-location fallback, has had time to finish.
        ExecutorUtil.scheduleNetworkTask(new Runnable() {
            @Override
            public void run() {
                resetLocationFetchFlag();
            }
        }, geofenceConfig.desiredAccuracyTimeout + 30);

        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocation(Location fetchedLocation) {
                handleFetchedLocation("initiateLocationsFetch() - ", currentUserLocation, fetchedLocation);
            }
        };

        // A better fix is fetched only when the check is enabled, both thresholds are positive and
        // the current fix's accuracy radius is larger than desired. Example: accuracy 120 m
        // against a desired 50 m with a 10 s timeout starts a high-accuracy request; 30 m goes on
        // with the current fix.
        if (geofenceConfig.locationRefreshAccuracyCheckEnabled && geofenceConfig.desiredAccuracy > 0 && geofenceConfig.desiredAccuracyTimeout > 0
                && currentUserLocation.getAccuracy() > geofenceConfig.desiredAccuracy) {
            Log.sdkLogger.verbose(logTag, tag + currentUserLocation.getAccuracy() + " accuracy was less than desired " + geofenceConfig.desiredAccuracy + ", so fetching high accuracy fix ");

            // The location passed on may be null when the last-location fallback fails;
            // handleFetchedLocation then falls back to currentUserLocation.
            requestLocationUpdate(LocationManager.this.context, geofenceConfig.desiredAccuracyTimeout, geofenceConfig.desiredAccuracy, new LocationCallback() {
                @Override
                public void onLocation(Location retryLocation) {
                    callback.onLocation(retryLocation);
                }
            });
        } else {
            Log.sdkLogger.verbose(logTag, tag + "accuracy was fine, so moving forward");
            callback.onLocation(currentUserLocation.toLocation());
        }
    }

    /**
     * Prefers the fetched location and falls back to the one the caller passed. When both are null
     * the fetch ends here with the flag cleared. Otherwise it builds and schedules
     * GetLocationsNetTask right away, and the flag stays set until the task's success or error
     * listener runs.
     */
    private void handleFetchedLocation(String prefixLogTag, UserLocation currentUserLocation, Location fetchedLocation) {
        String tag;

        tag = prefixLogTag + " - whenWeHaveLocation" + " - ";

        Log.sdkLogger.verbose(logTag, tag + "entering");

        // A disabled location setting is only logged; the fetch still goes ahead with the location
        // it has.
        if(!LocationUtil.isLocationEnabled(context)){
            Log.forcedLogger.error("inmarket.M2M", "LOCATION is Disabled");
        }

// TODO: should we even allow this to be null as a parameter?
        if ((fetchedLocation == null) && (null == currentUserLocation)) {
            Log.warn(logTag, tag + "location and _imLocation was null.  Location fetch has failed, finally.  Returning.");
            locationFetchRunning = false;

            analyticsManager.trackEvent("location_fetch_finished");

            return;
        }

        UserLocation userLocation;

        if (null == fetchedLocation) {
            Log.warn(logTag, tag + "location was null.  Falling back to passed in location");
            userLocation = new UserLocation(currentUserLocation);
        } else {
            userLocation = new UserLocation(fetchedLocation);
        }

        GetLocationsNetTask getLocationsNetTask = new GetLocationsNetTask(userLocation);

        UserLocation finalUserLocation = userLocation;

        // Both listeners take the task itself: onLocationsFetched reads its storeLocations, and
        // the error path may schedule the same task again.
        getLocationsNetTask.setSuccessListener(() -> onLocationsFetched(finalUserLocation, getLocationsNetTask, tag));

        getLocationsNetTask.setErrorListener((m2mError) -> onLocationsFetchError(tag, getLocationsNetTask, finalUserLocation, m2mError));

        analyticsManager.trackEvent("on_get_locations_net_task");

        State.getInstance().touch();

        ExecutorUtil.scheduleNetworkTask(getLocationsNetTask, 0);
    }

    /**
     * Clears the flag and counts a retry in State. While the count after incrementRetry is above 0
     * the same task is scheduled again after 30; otherwise a "get locations" error event is
     * tracked and the location goes to the failed-location log.
     */
    private void onLocationsFetchError(String tag, GetLocationsNetTask getLocationsNetTask, UserLocation userLocation, M2MError m2mError) {
        Log.sdkLogger.verbose(logTag, tag + "there was an error in the locations fetch request " + m2mError.toString());

        locationFetchRunning = false;

        analyticsManager.trackEvent("location_fetch_finished");

        State.getInstance().incrementRetry();

        if (State.getInstance().getRetryCount() > 0) {
            ExecutorUtil.scheduleNetworkTask(getLocationsNetTask,30);
        }
        else {
            analyticsManager.trackEvent("on_get_locations_net_task_error");
            FailedLocLogger.getInstance(context).logLocation(userLocation);
        }
    }

    /**
     * Writes the success markers that shouldRefreshLocation reads (location, time, counters)
     * before looking at the result. An empty or null batch still resets the expiry clock, but it
     * leaves the stored batch and the geofences unchanged.
     */
    private void onLocationsFetched(@NonNull UserLocation userLocation, GetLocationsNetTask getLocationsNetTask, String tag) {
        locationFetchRunning = false;

        analyticsManager.trackEvent("location_fetch_finished");

        final Context locContext = context;

        locationManagerState.setLocationRefreshRetryCount(-1)
                .setLocationUpdatesFailingToTriggerFetch(0)
                .setLastSuccessfulLocationsRequestedAt(userLocation)
                .setLastSuccessfulLocationsRequestTime(System.currentTimeMillis())
                .save();

        if (null != getLocationsNetTask.storeLocations && getLocationsNetTask.storeLocations.size() > 0) {
            Log.sdkLogger.verbose(logTag, tag + "locations have size " + getLocationsNetTask.storeLocations.size());

            LocationManagerCallbacks.dispatchStoreBatch(userLocation, getLocationsNetTask.storeLocations);

            // Saved before updateGeofences, whose buildGeofenceList then rewrites the radius of
            // these same StoreLocation objects.
            saveStoreLocations(LocationManager.this.context, getLocationsNetTask.storeLocations);

            analyticsManager.trackEvent("on_get_locations_net_task_success");

            updateGeofences(userLocation, getLocationsNetTask.storeLocations);
        } else {
            analyticsManager.trackEvent("on_get_locations_net_task_bad_data");

            Log.sdkLogger.verbose(logTag, tag + "locations apparently unavailable");
        }

        // A successful fetch also makes sure location updates are running, restarting them through
        // startService if the handler is not registered.
        if (!locationUpdateRegistrationHandler.isRegistered()) {
            Log.sdkLogger.verbose(logTag, tag + "we are not registered for location updates, so STARTING LOCATION SERVICE FROM RECEIVER");
            // Cleared here so the per-process guard in startService does not block this restart.
            serviceStarted = false;
            LocationManager.startService(locContext.getApplicationContext());
        } else {
            Log.sdkLogger.verbose(logTag, tag + "already registered for location updates");
        }

        return;
    }

    private void saveStoreLocations(Context service, List<StoreLocation> storeLocationsList) {
        // The ArrayList copy is shallow: the stored batch shares the StoreLocation objects with
        // the task's list.
        final ArrayList<StoreLocation> toStoreLocations = new ArrayList<>(storeLocationsList);

        locationManagerState.setLastNetworkRequestedBatch(toStoreLocations).save();
    }

    /**
     * Calls on {@link #buildGeofenceList(UserLocation newUserLocation, List locationList)} and
     * then creates Geofencing Client to creates all the GeoFences from it.
     */
    private void updateGeofences(UserLocation newUserLocation, List<StoreLocation> locationList) {
        final String tag = "updateGeofences() - ";

        Log.sdkLogger.verbose(logTag, tag + " - entering with last location at " + newUserLocation + " and " + locationList.size() + " locations");

        // Replaces the previous batch: its geofences are removed, and buildGeofencingRequest
        // sends only the geofences built from this batch.
        registeredGeofences.clear();
        // Filled before the permission check, so without permission the list still names geofences
        // the system never received.
        registeredGeofences.addAll(buildGeofenceList(newUserLocation, locationList));
        GeofencingClient geofencingClient =
                LocationServices.getGeofencingClient(context);
        if (M2MBeaconMonitor.hasLocationPermission(context)) {
            // The request is built from registeredGeofences before the async chain starts.
            // continueWithTask runs the add whether the removal succeeded or failed, and the
            // listeners report the outcome of that add.
            GeofencingRequest request = buildGeofencingRequest();
            geofencingClient.removeGeofences(geofencePendingIntent(context))
                    .continueWithTask(removed -> geofencingClient.addGeofences(request, geofencePendingIntent(context)))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.sdkLogger.debug(logTag, tag + "geofence request for " + registeredGeofences.size() + " geofences created");
                            UiUtil.onNotificationEvent(context, "Geofence Updated." + registeredGeofences.size() + " geofence created");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            M2MServiceUtil.logError(context, "log", e);
                            Log.sdkLogger.error(logTag, tag + "Failure to create GeoFences, message=" + e.getLocalizedMessage());

                        }
                    });
        } else {
            Log.sdkLogger.error(logTag, tag + " NO Fine Access location.");
        }
    }


    /**
     * Creates a list of geofences from our stores (the ones returned by the api call).
     *
     * @return geofences to be set
     */
    private List<Geofence> buildGeofenceList(UserLocation sessionReference, List<StoreLocation> locations) {
        List<Geofence> geofenceList = new ArrayList<Geofence>();

        // With no stored context it falls back to the application context of the shared State.
        if(context == null){
            context = State.getInstance().getContext().getApplicationContext();
        }

        GeofenceConfig geofenceConfig = GeofenceConfig.create(context);
        UserLocation userLocation = sessionReference;

        StoreLocation closestLocation = null;
        Log.sdkLogger.verbose(logTag, "buildGeofenceList() - geofenceConfig.locationExitsEnabled = " + geofenceConfig.locationExitsEnabled);
        Log.sdkLogger.verbose(logTag, "buildGeofenceList() - geofenceConfig.minDwellTimeForValidEntry = " + geofenceConfig.dwellTime);

        for (StoreLocation location : locations) {
            // A radius of 0 takes topOppRange, kept in meters (the publisher init converts it from
            // feet). Any other stored radius is overwritten with 300 m. The new
            // radius is written back into the StoreLocation itself.
            if (location.getRadius() == 0) {
                location.setRadius(geofenceConfig.topOppRange);
            } else {
                location.setRadius(300);
            }

            // The closest store is tracked for every location, including ones whose geofence build
            // throws below, and it later sizes the boundary region.
            closestLocation = pickCloserLocation(userLocation, closestLocation, location);

            Log.sdkLogger.debug(logTag, "buildGeofenceList() - geofence for "
                    + location.getChainName() + " lat/lon " + location.getLatitude() + "," + location.getLongitude() + " radius " + location.getRadius()
                    + " location id " + location.getLocationId());

            try {
                // The request id is the store's locationId written as a decimal string, and the
                // fence never expires.
                Geofence.Builder builder = new Geofence.Builder()
                        .setRequestId(Long.toString(location.getLocationId()))
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setCircularRegion(
                                location.getLatitude(),
                                location.getLongitude(),
                                location.getRadius()
                        );

                // ENTER and DWELL exclude each other depending on dwellTime, and EXIT is added
                // when exits are enabled. Example: dwellTime 60 with exits on gives EXIT | DWELL
                // and a loitering delay of 60,000 ms; dwellTime 0 with exits off gives ENTER only.
                Geofence.Builder gfBuilder = builder.setTransitionTypes(
                        ((geofenceConfig.dwellTime <= 0) ? Geofence.GEOFENCE_TRANSITION_ENTER : 0) |
                                (geofenceConfig.locationExitsEnabled ? Geofence.GEOFENCE_TRANSITION_EXIT : 0) |
                                ((geofenceConfig.dwellTime > 0) ? Geofence.GEOFENCE_TRANSITION_DWELL : 0));

                if (geofenceConfig.dwellTime > 0) {
                    // to convert seconds to milliseconds
                    gfBuilder.setLoiteringDelay(geofenceConfig.dwellTime * 1000);
                }

                geofenceList.add(gfBuilder.build());
            } catch (Exception ex) {
                Log.errorWithThrowable(logTag, "buildGeofenceList() - exception", ex);
            }
        }

        // When enabled, an exit-only fence around the user's position is added next to the store
        // fences and saved as the last boundary region, which getLastStoreLocation returns.
        if (geofenceConfig.boundaryRegionRadius > 0) {
            int boundaryRadius = computeExitBoundaryRadius(userLocation, closestLocation);

            // set the boundary region to state for later reference
            StoreLocation boundaryLocation = new StoreLocation()
                    .setChainName("m2m-locations-batch-boundary")
                    .setLatitude(userLocation.getLatitude())
                    .setLongitude(userLocation.getLongitude())
                    .setRadius(boundaryRadius);

            Log.sdkLogger.verbose(logTag, "buildGeofenceList() - GEOFENCE_EXIT_BOUNDARY is " + boundaryLocation);

            geofenceList.add(new Geofence.Builder()
                    .setRequestId("m2m-locations-batch-boundary")
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setCircularRegion(
                            userLocation.getLatitude(),
                            userLocation.getLongitude(),
                            boundaryRadius
                    )
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());

            locationManagerState.setLastBoundaryRegion(boundaryLocation).save();
        } else {
            Log.sdkLogger.verbose(logTag, "buildGeofenceList() - GEOFENCE_EXIT_BOUNDARY is disabled");
        }

        return geofenceList;
    }

    //todo maybe we can improve this code heuristic
    private int computeExitBoundaryRadius(UserLocation userLocation, StoreLocation closestLocation) {
        int finalRadius;

        GeofenceConfig geofenceConfig = GeofenceConfig.create(context);

        if (null == closestLocation) {
            finalRadius = geofenceConfig.boundaryRegionRadius;
        } else {
            double radius = LocationUtil.distanceToStoreMeters(userLocation, closestLocation);
            //checking in min and max range
            if (radius > geofenceConfig.boundaryRegionRadius &&
                    radius < (5 * geofenceConfig.boundaryRegionRadius)) {
                radius = radius * .75;

                finalRadius = (int) radius;
            } else {
                finalRadius = geofenceConfig.boundaryRegionRadius;
            }
        }

        return finalRadius;
    }

    /**
     * FLAG_UPDATE_CURRENT creates the shared PendingIntent when it is missing, unlike the
     * FLAG_NO_CREATE probe in removeAllGeofences.
     */
    private PendingIntent geofencePendingIntent(Context context) {
        return buildPendingIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The request code and explicit receiver are fixed, so every call refers to the same
     * PendingIntent. Adding and removing geofences must match on that identity. With
     * FLAG_NO_CREATE the result is null when no such PendingIntent exists, which
     * removeAllGeofences reads as "nothing registered".
     */
    private PendingIntent buildPendingIntent(Context context, int flag) {
        Log.sdkLogger.debug(logTag, "getGeofencePendingIntent() - context is " + this);
        Intent intent = new Intent(LocationManager.this.context, GeofencingBroadcastReceiver.class);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(LocationManager.this.context, GeofencingBroadcastReceiver.class.hashCode(),
                intent, flag);
    }

    /**
     * Creates a GeofencingRequest object
     *
     * @return GeofencingRequest
     */
    private GeofencingRequest buildGeofencingRequest() {

        GeofencingRequest geofencingRequest;
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        GeofenceConfig geofenceConfig = GeofenceConfig.create(context);

        int initialTrigger =
                Geofence.GEOFENCE_TRANSITION_ENTER
                        | ((geofenceConfig.dwellTime > 0) ? Geofence.GEOFENCE_TRANSITION_DWELL : 0);

        builder.setInitialTrigger(initialTrigger);

        builder.addGeofences(registeredGeofences);

        geofencingRequest = builder.build();

        return geofencingRequest;
    }

    /**
     * Turns a Play services Status into a notification event carrying its message on success, or
     * an error log with the text for the status code on failure.
     */
    private static class GeofenceApiResultCallback implements ResultCallback<Status> {

        private String message;
        private LocationManager manager;

        @Override
        public void onResult(Status status) {
            if (status.isSuccess()) {
                UiUtil.onNotificationEvent(manager.context, message);
                Log.sdkLogger.debug(logTag, "Success on ResultCallback, " + message);
            } else {
                String strMessage = LocationUtil.getErrorMessage(manager.context, status.getStatusCode());
                Log.sdkLogger.error(logTag, strMessage);
            }
        }
    }

    public static class LocationManagerBroadcastReceiver extends BroadcastReceiver {
        private static final String logTag = "inmarket." + LocationManagerBroadcastReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the SDK is not initialized, reinitializeOrAbort decides the outcome; a true
            // result drops the broadcast before the singleton is touched.
            if (!M2MBeaconMonitor.isInitialized() && M2MServiceUtil.reinitializeOrAbort(context, getClass(), "onReceive")) {
                return;
            }

            LocationManager.getInstance(context).handleIntent(intent);
        }
    }

    /**
     * Returns the boundary region that buildGeofenceList saved, a StoreLocation named
     * "m2m-locations-batch-boundary" and centered on the user, not a store.
     */
    public StoreLocation getLastStoreLocation() {
        StoreLocation cachedLoc = locationManagerState.getLastBoundaryRegion();

        return cachedLoc;
    }

    /**
     * The location given may be null, for example when requestLastLocation fails or no last
     * location is known.
     */
    public interface LocationCallback {
        void onLocation(Location location);
    }

    /**
     * Asks for high-accuracy fixes with a 100 ms fastest interval until the timeout ends, and
     * schedules the last-location fallback one unit after the timeout. Example: desired 50 m,
     * timeout 10 s; a 35 m fix at 4 s is delivered and updates stop. An 80 m fix leaves the
     * request open, and with no good fix the fallback runs at 11 s.
     */
    public void requestLocationUpdate(final Context context, final int timeOutInSecs, final long desiredAccuracy,
                                      final LocationCallback callback) {
        Log.sdkLogger.verbose(logTag, "location update for side service");

        String tag = "getLocationUpdate(appContext," + timeOutInSecs + "," + desiredAccuracy + "," + callback + ") - ";

        FusedLocationProviderClient fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(LocationManager.this.context);

        Log.sdkLogger.verbose(logTag, tag + "timeout in Secs: " + timeOutInSecs);

// Request a location update
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setFastestInterval(100);
        // The expiration is a duration in milliseconds, so a 10 s timeout gives 10,000.
        mLocationRequest.setExpirationDuration(timeOutInSecs * 1000);

        AtomicBoolean isGotLocation = new AtomicBoolean(false);

        ExecutorUtil.scheduleNetworkTask(() -> useLastLocationAfterTimeout(isGotLocation,timeOutInSecs, context, callback), (timeOutInSecs + 1));

        long locationUpdateStartTime = System.currentTimeMillis();

        // The callbacks run on the main looper, so this method can be called from a thread that
        // has no looper.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                new com.google.android.gms.location.LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);
                        Log.sdkLogger.verbose(logTag, tag + "location update :onLocationChanged:" + locationResult.toString());
                        if (locationResult.getLastLocation() != null) {
                            final Location location = locationResult.getLastLocation();
                            if (location == null) {
                                Log.forcedLogger.error("inmarket.M2M", tag + "locationResult.getLastLocation() returns null");
                                return;
                            }
                            // The first fix seeds locationUpdatedHandler only when the state has
                            // no last user location.
                            if (null == locationManagerState.getLastUserLocation()) {
                                locationUpdatedHandler.onLocationChange(new UserLocation(location));
                            }

                            // An accurate fix removes the updates even when it came after the
                            // timeout; in that case the callback is not called and the fallback
                            // handles the result.
                            if (location.getAccuracy() < desiredAccuracy)
                            {
                                Log.forcedLogger.info("inmarket.M2M", tag + "onLocationChanged:Accuracy is " + location.getAccuracy());
                                if (System.currentTimeMillis() - locationUpdateStartTime < timeOutInSecs * 1000) {
                                    Log.forcedLogger.info("inmarket.M2M", tag + "callback.onLocation - got desired accuracy");
                                    isGotLocation.set(true);
                                    callback.onLocation(location);
                                } else {
                                    Log.forcedLogger.info("inmarket.M2M", tag + "Fetch Location is taking longer than," + timeOutInSecs + " seconds");
                                }

                                // Remove location updates
                                fusedLocationProviderClient.removeLocationUpdates(this)
                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                Log.forcedLogger.info("inmarket.M2M", tag + "Success RemovingLocationUpdates ");
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Log.forcedLogger.info("inmarket.M2M", tag + "Failure RemovingLocationUpdates" + e.getLocalizedMessage());
                                            }
                                        });
                            } else {
                                // An inaccurate fix leaves the flag false, so the timeout fallback
                                // still calls requestLastLocation.
                                isGotLocation.set(false);
                                Log.forcedLogger.info("inmarket.M2M",tag +"Accuracy is " + location.getAccuracy());
                            }
                        }
                    }
                }, Looper.getMainLooper());
    }

    List<Geofence> getGeofences() {
        return geofenceSnapshot;
    }

    /**
     * Returns a copy, so callers cannot change the internal list and later changes do not show up
     * in their result.
     */
    List<Geofence> getRegisteredGeofences() {
        return new ArrayList<>(registeredGeofences);
    }

    /**
     * The success value may be null when the provider has no cached fix; failure also delivers
     * null, so callers must handle a null location either way.
     */
    public void requestLastLocation(Context context, LocationCallback callback) {
        LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        Log.sdkLogger.verbose(logTag, "location update :Using Last Location");
                        callback.onLocation(location);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // no location to be had: the caller goes on without one, as with no last location
                        callback.onLocation(null);
                    }
                });
    }

    /**
     * Returns false without calling the callback when permission is missing. A timeout of 0 uses
     * only the last known location; any other value asks for a fresh fix with accuracy under 50 m.
     * Example: 15 gives a 15 s high-accuracy request with its fallback at 16.
     */
    public boolean fetchLocation(Context context, int timeOutInSecs, LocationCallback callback) {
        boolean rc;
        boolean hasLocationPermission = M2MBeaconMonitor.checkLocationPermission();
        if (hasLocationPermission) {
            if (timeOutInSecs == 0) {
                requestLastLocation(context, callback);
            } else {
                requestLocationUpdate(context, timeOutInSecs, 50, callback);
            }

            rc = true;
        } else {
            rc = false;
        }

        return rc;
    }
}
