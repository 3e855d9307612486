/*
 * Registers for recurring fused location provider updates that are delivered as broadcasts to
 * LocationBroadcastReceiver. register turns GeofenceConfig values into a LocationRequest:
 * priority, interval, fastest interval and smallest displacement. As in the alarm handler,
 * registration state is whether the matching PendingIntent exists; unregister removes the provider
 * request and cancels that intent. On each broadcast the receiver checks initialization, injects
 * and records analytics, and validates the action. It then either drops fused updates when the
 * config prefers alarms, forwards a LocationResult to M2MLocationCallBack, or, when only
 * availability is reported, fetches the last location asynchronously and sends it to the same
 * callback.
 */
package com.nortafen.m2m.internal.geofence;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.log.Log;

import javax.inject.Inject;

public class FusedApiLocationUpdateRegHandler implements LocationUpdateRegistrationHandler {
    private LocationManager locationManager;
    private Context context;

    public FusedApiLocationUpdateRegHandler(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    private static final String LOG_TAG = "inmarket." + FusedApiLocationUpdateRegHandler.class.getSimpleName();

    @Override
    public boolean isRegistered() {
        // FLAG_NO_CREATE only looks up an existing PendingIntent; null means not registered.
        PendingIntent pendingIntent = getLocationRequestPendingIntent(context, PendingIntent.FLAG_NO_CREATE);
        Log.infoLogger.verbose(LOG_TAG, "isRegisteredForLocationUpdates() - pendingIntent = " + pendingIntent);
        return (pendingIntent != null);
    }

    /**
     * The runnable runs only when a registration existed and was removed. If nothing was
     * registered, the method returns without running it.
     */
    @Override
    public void runWhenRegistered(Runnable runnable) {
        PendingIntent pendingIntent = getLocationRequestPendingIntent(context, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent == null) {
            Log.infoLogger.verbose(LOG_TAG, "unregisterForLocationUpdates() - already unregistered for location updates");
            return;
        }
        Log.infoLogger.verbose(LOG_TAG, "unregisterForLocationUpdates() - attempting to unregister for location updates");
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        fusedLocationProviderClient.removeLocationUpdates(pendingIntent);

        // Cancelling the PendingIntent after removing updates makes later FLAG_NO_CREATE lookups
        // return null, so isRegistered reports false.
        pendingIntent.cancel();
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void register() {
        // Without location permission nothing is created, so isRegistered stays false and a later
        // call with permission can register.
        boolean hasLocations = M2MBeaconMonitor.hasLocationPermission(context);
        if (!hasLocations) {
            Log.infoLogger.debug(LOG_TAG, "registerForLocationUpdates() - No Location Permissions, Hence No Intents registered for Location Updates");
            return;
        }
        // An existing registration is kept as is, so config changes apply only after unregister
        // and register.
        if (isRegistered()) {
            Log.infoLogger.verbose(LOG_TAG, "registerForLocationUpdates() - Already registered, so returning");
            return;
        }
        Context applicationContext = context.getApplicationContext();
        GeofenceConfig config = GeofenceConfig.create(applicationContext);
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(applicationContext);

        locationManager.saveCurrentInterval(applicationContext, config.sleepSeconds);

        Log.infoLogger.debug(LOG_TAG, "registerForLocationUpdates() - geofence_normal_sleep: "
                + locationManager.getCurrentInterval(applicationContext));

        PendingIntent pendingIntent = getLocationRequestPendingIntent(applicationContext, PendingIntent.FLAG_UPDATE_CURRENT);
        // Clears any request the provider still holds for this PendingIntent before the new one is
        // made.
        fusedLocationProviderClient.removeLocationUpdates(pendingIntent);

        LocationRequest mLocationRequest = new LocationRequest();
        Log.infoLogger.verbose(LOG_TAG, "registerForLocationUpdates() - LocationRequest.setPriority at " + config.locationUpdatePriority);
        mLocationRequest.setPriority(config.locationUpdatePriority);

        // The stored interval is in seconds and LocationRequest takes milliseconds: 300 s becomes
        // 300000 ms.
        long interval = locationManager.getCurrentInterval(applicationContext) * 1000;


        Log.infoLogger.verbose(LOG_TAG, "registerForLocationUpdates() - LocationRequest.setInterval at " + interval);

        mLocationRequest.setInterval(interval);
        // Fastest update rate in seconds: positive overrides the interval, -1 disables it
        int fastestSeconds = config.locationUpdateFastestInterval;
        // If fastestSeconds is 30, the fastest interval is 30000 ms. If it is 0 or a negative
        // other than -1, the fastest interval equals the normal interval, e.g. 300000 ms. If it is
        // -1, no fastest interval is set.
        if (fastestSeconds > 0) {
            interval = fastestSeconds * 1000;
        }

        if (fastestSeconds != -1) {
            mLocationRequest.setFastestInterval(interval);
            Log.infoLogger.verbose(LOG_TAG, "registerForLocationUpdates() - LocationRequest.setFastestInterval at " + interval);
        } else {
            Log.infoLogger.verbose(LOG_TAG, "registerForLocationUpdates() - LocationRequest.setFastestInterval entirely disabled");
        }


        // Zero and positive values both set the displacement in meters; only zero is logged. A
        // negative value leaves the provider's default.
        if (config.smallestDisplacementForLocationUpdate == 0) {
            Log.infoLogger.verbose(LOG_TAG, "registerForLocationUpdates() - LocationRequest.setSmallestDisplacement at " + config.smallestDisplacementForLocationUpdate);
            mLocationRequest.setSmallestDisplacement(config.smallestDisplacementForLocationUpdate);
            //Sets the minimum displacement (in meters) between location updates.
        } else if (config.smallestDisplacementForLocationUpdate > 0) {
            mLocationRequest.setSmallestDisplacement(config.smallestDisplacementForLocationUpdate);
            //Sets the minimum displacement (in meters) between location updates.
        } else {
            Log.infoLogger.verbose(LOG_TAG, "registerForLocationUpdates() - LocationRequest.setSmallestDisplacement not enabled");
        }

        // Updates arrive through the PendingIntent as broadcasts to LocationBroadcastReceiver, not
        // through an in-process callback.
        fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, pendingIntent);

    }

    @Override
    public void unregister() {
        runWhenRegistered(null);
    }

    /**
     * Action, package, explicit class and request code must be identical in every call, or
     * FLAG_NO_CREATE lookups will not match the registered intent.
     */
    private PendingIntent getLocationRequestPendingIntent(Context context, int flags) {
        Intent intent = new Intent(ACTION_LOCATION_UPDATE);
        intent.setPackage(context.getPackageName());
        intent.setClass(context, LocationBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                LocationBroadcastReceiver.class.hashCode(),
                intent, flags);
        Log.infoLogger.verbose(LOG_TAG,
                "getLocationRequestPendingIntent() - Getting pending intent " + ACTION_LOCATION_UPDATE +
                        " for sleep interval " + locationManager.getCurrentInterval(context));
        return pendingIntent;
    }

    /**
     * The receiver compares incoming intents against this action; anything else is logged as a bad
     * intent.
     */
    private static final String ACTION_LOCATION_UPDATE = FusedApiLocationUpdateRegHandler.class.getCanonicalName()
            + ".IM_LFP_ACTION";

    public static class LocationBroadcastReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "inmarket." + LocationBroadcastReceiver.class.getSimpleName();
        /**
         * Filled in by ComponentManager on the first onReceive where it is still null.
         */
        @Inject AnalyticsManager analyticsManager;


        @Override
        public void onReceive(Context context, final Intent intent) {
            // When the SDK is not initialized and reinitializeOrAbort returns true, the broadcast
            // is dropped before any analytics or location work.
            if (!M2MBeaconMonitor.isInitialized()
                    && M2MServiceUtil.reinitializeOrAbort(context, this.getClass(), "onReceive")) {
                return;
            }
            // Injection happens only while the field is still null, so an already injected
            // instance reuses its AnalyticsManager.
            if (analyticsManager == null) {
                ComponentManager.instance.getOrCreateAppComponent(context).injectLocationBroadcastReceiver(this);
            }
            analyticsManager.trackEvent("location_on_receive");
            final String extra = " - " + intent;
            final LocationManager locationManager = LocationManager.getInstance(context);
            final LocationUpdatedHandler locationUpdatedHandler = locationManager.locationUpdatedHandler;
            final M2MLocationCallBack asyncLocationCallback = new M2MLocationCallBack(
                    context);

            // Handles the result of getLastLocation below: a non-null location is logged and
            // passed to the callback; a null one is logged and dropped.
            OnSuccessListener<Location> onLocationUpdateComplete = new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        String locationString = (location.getLatitude() + "," + location.getLongitude()
                                + "; acc:" + location.getAccuracy());
                        locationManager.logToService("Location Update had LocationAvailability indicated true so from Fused " + locationString + extra);
                        Log.infoLogger.debug(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - Location Update had LocationAvailability indicated true so from Fused " + locationString + extra);
                        asyncLocationCallback.handleLocation(location);
                    } else {
                        Log.infoLogger.debug(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - Google lied.  We don't actually have a location available.");
                    }
                }
            };
            if (intent.getAction() != null && intent.getAction().equals(ACTION_LOCATION_UPDATE)) {

                GeofenceConfig config = GeofenceConfig.create(context);
                config.load();
                // When the config switches to alarms, fused updates are removed through a fresh
                // handler. That works because the PendingIntent identity depends only on static
                // values. The broadcast's location data is discarded, and no alarm registration
                // happens here.
                if (config.alarmsOverLocationUpdate) {
                    Log.error(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - we should be using the alarm based location update registration handler; exiting");
                    FusedApiLocationUpdateRegHandler apiLocationUpdateRegHandler =
                            new FusedApiLocationUpdateRegHandler(context, LocationManager.getInstance(context));
                    apiLocationUpdateRegHandler.unregister();
                    return;
                }
                if (intent.getAction().equals(ACTION_LOCATION_UPDATE)) {
                    Log.infoLogger.verbose(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - LOCATION INTENT " + extra);
                    try {
                        // A LocationResult is used directly. Only when there is none does
                        // availability lead to an asynchronous getLastLocation call.
                        if (LocationResult.hasResult(intent)) {
                            asyncLocationCallback.onLocationResult(LocationResult.extractResult(intent));
                        } else if (LocationAvailability.hasLocationAvailability(intent)) {
                            LocationAvailability locationAvailability =
                                    LocationAvailability.extractLocationAvailability(intent);
                            if (locationAvailability.isLocationAvailable()) {
                                // Permission is checked again right before getLastLocation, which
                                // needs it; the MissingPermission suppression below depends on
                                // this check.
                                boolean hasLocations = M2MBeaconMonitor.hasLocationPermission(context);
                                if (!hasLocations) {
                                    Log.infoLogger.debug(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - No Location Permissions");
                                    return;
                                }
                                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
                                @SuppressWarnings("MissingPermission")
                                Task<Location> task =
                                        fusedLocationProviderClient.getLastLocation();

                                // Both listeners run later, after onReceive has returned; a
                                // failure is only logged.
                                task.addOnSuccessListener(
                                        onLocationUpdateComplete
                                ).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        locationManager.logToService("Location Update had exception " + extra);
                                        Log.infoLogger.errorWithThrowable(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - Location Update had exception " + extra, e);
                                    }
                                });
                            } else {
                                locationManager.logToService("Location Update intent LocationAvailability indicated no location " + extra);
                                Log.infoLogger.debug(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - No location location result " + extra);
                            }
                        } else {
                            locationManager.logToService("Location Update had neither LocationAvailability nor LocationResult " + extra);
                            Log.infoLogger.debug(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - Location Update had neither LocationAvailability nor LocationResult " + extra);
                        }
                    } catch (Exception e) {
                        locationManager.logToService("Location Update had exception " + extra);
                        Log.infoLogger.errorWithThrowable(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - Location Update had exception " + extra, e);
                    }
                }
            } else {
                Log.infoLogger.debug(FusedApiLocationUpdateRegHandler.LOG_TAG, "LocationBroadcastReceiver.onReceive() - Bad intent" + extra);
                LocationManager.getInstance(context).logToService("Bad intent" + extra);
            }
        }
    }
}
