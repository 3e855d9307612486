/*
 * Drives location polling from one-shot exact alarms rather than a continuous location request.
 * register schedules a wakeup through AlarmManager that targets AlarmBroadcastReceiver. The
 * receiver asks LocationManager for a single fix and hands any location to the location-updated
 * handler. When the config prefers alarms, the receiver then unregisters and registers again,
 * which schedules the next wakeup and keeps the loop going. Registration state is simply whether
 * the matching broadcast PendingIntent exists, so isRegistered, register and unregister all start
 * by looking it up with FLAG_NO_CREATE.
 */
package com.nortafen.m2m.internal.geofence;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.log.Log;

import java.util.Date;

public class AlarmLocationUpdateRegHandler implements LocationUpdateRegistrationHandler {

    private final Context context;
    private LocationManager locationManager;
    private static final String LOG_TAG = "inmarket." + AlarmLocationUpdateRegHandler.class.getSimpleName();

    public AlarmLocationUpdateRegHandler(Context context, LocationManager locationManager) {
        this.context = context.getApplicationContext();
        this.locationManager = locationManager;
    }

    @Override
    public boolean isRegistered() {
        // FLAG_NO_CREATE returns an existing matching PendingIntent or null, so this only queries
        // and never creates one.
        PendingIntent pendingIntent = getLocationRequestPendingIntent(context, PendingIntent.FLAG_NO_CREATE);
        Log.infoLogger.verbose(LOG_TAG, "isRegisteredForLocationUpdates() - pendingIntent = " + pendingIntent);
        return (pendingIntent != null);
    }

    @Override
    public void runWhenRegistered(Runnable runnable) {
        // Any pending alarm is cancelled before the runnable runs synchronously on the calling
        // thread; a null runnable makes this a plain unregister.
        unregister();
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Requests one update using the config's accuracy timeout and desired accuracy. The callback
     * wraps a non-null location in UserLocation and passes it to the singleton LocationManager's
     * locationUpdatedHandler.
     */
    private void fetchInitialFix(GeofenceConfig config) {
        LocationManager locationManager = LocationManager.getInstance(context);
        locationManager.logToService("AlarmBroadcastReceiver at " + new Date());
        locationManager.requestLocationUpdate(context.getApplicationContext(), config.desiredAccuracyTimeout,
                config.desiredAccuracy,
                loc -> {
                    Log.error(LOG_TAG, "doLocationUpdate() - AlarmBroadcastReceiver has location " + String.valueOf(loc));
                    // the last known location may be none at all
                    if (loc != null) locationManager.locationUpdatedHandler.onLocationChange(new UserLocation(loc));
                });
    }

    /**
     * Entry point each time the alarm fires; it is reached through the explicit intent built in
     * getLocationRequestPendingIntent.
     */
    public static class AlarmBroadcastReceiver extends BroadcastReceiver {
        private static final String TAG = "inmarket." + AlarmBroadcastReceiver.class.getSimpleName();

        @Override public void onReceive(Context context, Intent intent) {
            // When the SDK is not initialized and reinitializeOrAbort returns true, the broadcast
            // is dropped.
            if (!M2MBeaconMonitor.isInitialized()
                    && M2MServiceUtil.reinitializeOrAbort(context, this.getClass(), "onReceive")) {
                return;
            }
            Log.error(TAG, "onReceive() - received intent = " + intent);

            LocationUpdateRegistrationHandler handler =
                    LocationManager.getInstance(context).locationUpdateRegistrationHandler;
            // The config is reloaded on every alarm, so a change to alarmsOverLocationUpdate takes
            // effect at the next wakeup.
            GeofenceConfig config = GeofenceConfig.create(context);
            config.load();
            // The alarm is acted on only if the active handler is this class or a subclass;
            // otherwise nothing is fetched and no further alarm is scheduled.
            if (AlarmLocationUpdateRegHandler.class.isAssignableFrom(handler.getClass())) {
                Log.error(TAG, "onReceive() - fetching an initial fix");
                AlarmLocationUpdateRegHandler alarmHandler =
                        (AlarmLocationUpdateRegHandler) handler;
                alarmHandler.fetchInitialFix(config);
                // The PendingIntent outlives the alarm it fired, so register alone would return
                // early as "already scheduled"; unregister cancels it first. When
                // alarmsOverLocationUpdate is false, no next alarm is set and the loop stops.
                if (config.alarmsOverLocationUpdate) {
                    handler.unregister();
                    handler.register();
                }

            }
        }
    }

    @Override
    public void register() {
        // An existing PendingIntent means an alarm is already pending; returning keeps a single
        // alarm and leaves its wake time unchanged.
        if (getLocationRequestPendingIntent(context, PendingIntent.FLAG_NO_CREATE) != null) {

            Log.error(LOG_TAG, "registerForLocationUpdates() - loop is already scheduled");
            return;
        }
        GeofenceConfig config = GeofenceConfig.create(context);
        config.load();

        // The interval is persisted first because the wake-time computation and the logs below
        // read it back through getCurrentInterval.
        locationManager.saveCurrentInterval(context, config.sleepSeconds);

        Log.infoLogger.debug(LOG_TAG, "registerForLocationUpdates() - geofence_normal_sleep: "
                + locationManager.getCurrentInterval(context));

        PendingIntent pendingIntent = getLocationRequestPendingIntent(context,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long currentTime = System.currentTimeMillis();
        long wakeTime = currentTime;
        LocationManagerState geofenceState = locationManager.locationManagerState;
        // With no last location, the alarm fires 5 s after now. Otherwise it waits the interval:
        // for example, a 300 s interval gives now + 300000 ms.
        if (geofenceState.getLastUserLocation() == null) {
            // Near-immediate update for the first one
            wakeTime += 5 * 1000;
        } else {
            wakeTime += locationManager.getCurrentInterval(context) * 1000;
        }
        Log.error(LOG_TAG, "registerForLocationUpdates() - currentInterval is "
                + locationManager.getCurrentInterval(context) + ", currentTime is " + new Date()
                + ", wakeTime is " + new Date(wakeTime));
        // From Android M on, setExactAndAllowWhileIdle also fires during Doze. From KitKat, plain
        // set became inexact, so setExact is used. Older releases treat set as exact. RTC_WAKEUP
        // uses wall-clock time and wakes the device.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeTime, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, wakeTime, pendingIntent);
            }
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, wakeTime, pendingIntent);
        }
    }

    @Override
    public void unregister() {
        PendingIntent pendingIntent = getLocationRequestPendingIntent(context,
                PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent == null) {
            Log.error(LOG_TAG, "unregisterForLocationUpdates() -already unregistered for location updates");
            return;
        }
        Log.infoLogger.verbose(LOG_TAG, "unregisterForLocationUpdates() -canceling pending intent " + pendingIntent);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent itself, not just the alarm, is what makes later
        // FLAG_NO_CREATE lookups return null, so isRegistered turns false and register can
        // schedule again.
        pendingIntent.cancel();
    }



    /**
     * Matching depends on the action, package, explicit class and request code. Every lookup in
     * this class must build them identically, or queries will not find the scheduled alarm.
     */
    private PendingIntent getLocationRequestPendingIntent(Context context, int flags) {
        Intent intent = new Intent(ACTION_LOCATION_UPDATE);
        intent.setPackage(context.getPackageName());
        intent.setClass(context, AlarmBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                AlarmBroadcastReceiver.class.hashCode(), intent, flags);
        Log.infoLogger.verbose(LOG_TAG,
                "getLocationRequestPendingIntent() - Getting pending intent " + ACTION_LOCATION_UPDATE +
                        " for sleep interval " + locationManager.getCurrentInterval(context));
        return pendingIntent;
    }

    /**
     * Derived from this class's canonical name, so it differs from the fused handler's action
     * string.
     */
    public static final String ACTION_LOCATION_UPDATE = AlarmLocationUpdateRegHandler.class.getCanonicalName() + ".IM_LFP_ACTION";

}
