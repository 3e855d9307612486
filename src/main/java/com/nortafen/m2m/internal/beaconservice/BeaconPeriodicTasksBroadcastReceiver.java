/*
 * Drives the periodic beacon cycle from an AlarmManager broadcast. Each onReceive cancels the
 * pending alarm and, when beacon opt-in is on, schedules the next alarm after the sleep interval
 * plus the session time, starts the beacon service and posts a stop after the session time;
 * handleStopScan keeps pushing that stop back while ranging goes on. Outside ranging it adjusts
 * the sleep interval from the geofence state and reports cool-down-filtered feral beacons through
 * IBeaconNotifyWildNetTask; it also starts monitoring beacons returned by trimOurBeacons and
 * refreshes the Bluetooth state log. State is shared through the static
 * BeaconService.serviceState.
 */
package com.nortafen.m2m.internal.beaconservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.beaconservice.data.BeaconStates;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.SniffAndTellConfig;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.IBeaconNotifyWildNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.notouch.altbeacon.beacon.BeaconManager;
import com.nortafen.notouch.altbeacon.beacon.Identifier;
import com.nortafen.notouch.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BeaconPeriodicTasksBroadcastReceiver extends BroadcastReceiver {
    private static final String actionName = BeaconPeriodicTasksBroadcastReceiver.class.getCanonicalName();
    private static final String logTag = ("inmarket." + BeaconPeriodicTasksBroadcastReceiver.class.getSimpleName());
    /**
     * Created lazily in onReceive before any reportFeralBeacon task is queued, because that method
     * dereferences it.
     */
    private MonitorNotifierImpl monitorNotifier;

    /**
     * Looks the alarm's PendingIntent up with the same flags as isScheduled; when it is found, it
     * is removed from AlarmManager and also cancelled itself.
     */
    public static synchronized void cancel(Context context) {
        Log.traceLogger.verbose(logTag, "cancel() - entering");
        AlarmManager alarms = (AlarmManager) context.getSystemService("alarm");
        PendingIntent broadcastPendingIntent = getBroadcastPendingIntent(context, 536870912);
        if (broadcastPendingIntent != null) {
            alarms.cancel(broadcastPendingIntent);
            broadcastPendingIntent.cancel();
        }
        Log.forcedLogger.info("inmarket.M2M", "cancel() - Canceled Operation");
    }

    /**
     * Request code, target class, action and package are the same on every call, so the intent
     * built here matches the one that an earlier schedule call registered.
     */
    private static PendingIntent getBroadcastPendingIntent(Context context, int flags) {
        Intent intent = new Intent();
        intent.setClass(context.getApplicationContext(), BeaconPeriodicTasksBroadcastReceiver.class);
        intent.setAction(actionName);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context.getApplicationContext(), BeaconPeriodicTasksBroadcastReceiver.class.hashCode(), intent, flags);
    }

    public static synchronized boolean isScheduled(Context context) {
        return getBroadcastPendingIntent(context, 536870912) != null;
    }

    private void reportFeralBeacon(IBeacon beacon) {
        // The region keeps the beacon's stored region id and pins it to the beacon's UUID, major
        // and minor, so monitoring covers this one beacon; UUID.fromString throws if the stored
        // proximity UUID is malformed.
        this.monitorNotifier.startMonitoring(new Region(beacon.getRegion().getUniqueId(), Identifier.fromUuid(UUID.fromString(beacon.getProximityUuid())), Identifier.fromInt(beacon.getMajor()), Identifier.fromInt(beacon.getMinor())));
    }

    private void onStopScanAlarm(Context context) {
        handleStopScan(context);
    }

    /**
     * Sends the beacons collected in serviceState to the server after filtering them by cool-down;
     * when updateCoolDowns is false, beacons that have a cool-down entry are left alone and still
     * reported.
     */
    static void reportFeralBeacons(Context context, boolean updateCoolDowns) {
        ServiceState serviceState = BeaconService.serviceState;
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
        List<IBeacon> beaconsToHandle = new ArrayList<>();
        int beaconCount = 0;
        // While a notify-wild task runs, the beacons stay in the map, with no cool-down set yet,
        // for a later call.
        if (ExecutorUtil.isNetworkTaskActive(IBeaconNotifyWildNetTask.class)) {
            Log.traceLogger.verbose("inmarket.FERALBEACON", "M2M IBeaconNotifyWildNetTask is already executing...saving feral beacons for later");
            return;
        }
        synchronized (serviceState.getBeacons()) {
            Iterator<Map.Entry<String, IBeacon>> it = serviceState.getBeacons().entrySet().iterator();
            while (it.hasNext()) {
                String key = it.next().getKey();
                // Example with a 300 second cool-down: a new key gets an expiry of now plus
                // 300,000 ms and is reported; if it is present again before then, it is dropped
                // from this batch; once the expiry has passed, the entry is removed and the beacon
                // is reported, and it gets a new expiry on the next pass where it is present.
                if (serviceState.getCoolDownTimestamps().containsKey(key)) {
                    if (updateCoolDowns) {
                        Long l = (Long) serviceState.getCoolDownTimestamps().get(key);
                        Date old = new Date(l.longValue());
                        Date n = new Date();
                        if (n.after(old)) {
                            Log.traceLogger.debug("inmarket.FERALBEACON", "IBeacon " + key + " has been cool for " + (n.getTime() - old.getTime()) + " milliseconds now.");
                            serviceState.getCoolDownTimestamps().remove(key);
                        } else {
                            it.remove();
                            Log.traceLogger.debug("inmarket.FERALBEACON", "IBeacon " + key + " has NOT cooled down yet, still " + (old.getTime() - n.getTime()) + " milliseconds to go.");
                        }
                    } else {
                        Log.traceLogger.debug("inmarket.FERALBEACON", "IBeacon " + key + "already exists. Do not modify the cool down");
                    }
                } else {
                    Log.traceLogger.verbose("inmarket.FERALBEACON", "reportFeralBeacons() - adding " + key + " to the cooldown map");
                    serviceState.getCoolDownTimestamps().put(key, Long.valueOf(System.currentTimeMillis() + ((long) (config.getFeralBeaconCooldown() * 1000))));
                }
            }
            Log.traceLogger.info("inmarket.FERALBEACON", "feralBeaconCooldown" + serviceState.getCoolDownTimestamps().toString());
            serviceState.saveCoolDowns(context);
            beaconCount = serviceState.getBeacons().size();
            beaconsToHandle = new ArrayList<>(serviceState.getBeacons().values());
        }
        SniffAndTellConfig surveyConfig = new SniffAndTellConfig(context);
        String surveyId = null;
        // An empty batch also ends any ranging session and clears the stored survey, so a later
        // batch never picks up an old survey id.
        if (beaconCount == 0) {
            Log.forcedLogger.info("inmarket.M2M", "No Feral Beacons To Report");
            State.getInstance().resetRangingState();
            surveyConfig.setSurveyId(null);
            surveyConfig.setSurveyTimestamp(0L);
            surveyConfig.save();
            return;
        }
        if (surveyConfig.getSurveyId() != null) {
            long surveyTimestamp = surveyConfig.getSurveyTimestamp();
            long longSurveyElapsed = new Date().getTime() - surveyTimestamp;
            // A survey is attached only while it is at most 40,000 ms old; one taken 50 s ago
            // gives 50000, is logged as 50 secs old and is left out.
            if (longSurveyElapsed > 40000) {
                Log.forcedLogger.info("inmarket.M2M", "The survey is " + (longSurveyElapsed / 1000) + " secs old. So not using it in NotifyWild ");
            } else {
                surveyId = surveyConfig.getSurveyId();
            }
        }
        Log.forcedLogger.info("inmarket.M2M", "Found Ferral Beacons:" + beaconCount);
        Log.traceLogger.debug("inmarket.FERALBEACON", "reportFeralBeacons() - Calling /i-beacon/notify-wild with " + beaconCount + " iBeacons");
        Log.forcedLogger.info("inmarket.M2M", "SurveyId:" + surveyId);
        IBeaconNotifyWildNetTask networkTask = new IBeaconNotifyWildNetTask(surveyId);
        networkTask.beacons = beaconsToHandle;
        // The map is emptied once the batch is handed to the task, so the next call collects only
        // beacons added after this point.
        serviceState.getBeacons().clear();
        // The request runs only inside the location callback, which gets the configured timeout,
        // and both listeners are attached before the request is executed.
        LocationManager.getInstance(context).fetchLocation(context, config.getRefreshLocationTimeout(), new LocationManager.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                networkTask.location = location;
                // Success ends the ranging session except for a sniff-and-tell response; failure
                // ends it in every case and also resets the survey config.
                networkTask.setSuccessListener(() -> {
                    Log.forcedLogger.info("inmarket.M2M", "Successful IBeaconNotifyWild Request");
                    if (!networkTask.isSniffAndTell()) {
                        State.getInstance().resetRangingState();
                    }
                });
                networkTask.setErrorListener(error -> {
                    Log.forcedLogger.info("inmarket.M2M", "IBeaconNotifyWildNetTask failed with error:" + error.toString());
                    State.getInstance().resetRangingState();
                    surveyConfig.reset();
                });
                ExecutorUtil.executeNetworkTask(networkTask);
            }
        });
    }

    /**
     * delay counts seconds unless inMinutes is set, and zero becomes 5; for example, delay 70 with
     * inMinutes false sets the alarm for now plus 70,000 ms.
     */
    public static synchronized void schedule(Context context, long delay, boolean inMinutes) {
        Context appContext = context.getApplicationContext();
        long triggerAt = delay;
        if (triggerAt == 0) {
            triggerAt = (long) 5;
        }
        if (!inMinutes) {
            triggerAt = System.currentTimeMillis() + (1000 * triggerAt);
        }
        // An existing alarm is kept when the delay is in seconds, which is why onReceive cancels
        // before it reschedules; with inMinutes the alarm is set even when one exists.
        if (!isScheduled(context) || inMinutes) {
            Log.traceLogger.verbose(logTag, "schedule() - next checkup at \"" + new Date(triggerAt) + "\"");
            PendingIntent intent = getBroadcastPendingIntent(context, 268435456);
            AlarmManager alarm = (AlarmManager) appContext.getSystemService("alarm");
            if (Build.VERSION.SDK_INT >= 19) {
                if (Build.VERSION.SDK_INT >= 23) {
                    alarm.setExactAndAllowWhileIdle(0, triggerAt, intent);
                } else {
                    alarm.setExact(0, triggerAt, intent);
                }
            } else {
                alarm.set(0, triggerAt, intent);
            }
            // Only schedules given in seconds are passed to ScanSyncReceiver.pingOthers, with the
            // absolute trigger time.
            if (!inMinutes) {
                ScanSyncReceiver.pingOthers(context, triggerAt);
            }
        } else {
            Log.traceLogger.verbose(logTag, "schedule() - the intent " + BeaconPeriodicTasksBroadcastReceiver.class.getCanonicalName() + " is already scheduled, so doing nothing");
        }
    }

    /**
     * Chooses the sleep interval between scans from the geofence config and the beacon sleep
     * state, then passes it with the session time to BeaconService; without a geofence config the
     * base monitor interval is used.
     */
    private void updateScanIntervalAndSessionLength(Context context) {
        Log.forcedLogger.info("inmarket.M2M", "static updateScanIntervalAndSessionLength() entered for " + context.getPackageName());
        ServiceState serviceState = BeaconService.serviceState;
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
        State state = State.getInstance();
        GeofenceConfig geoFenceConfig = GeofenceConfig.create(context);
        if (geoFenceConfig != null) {
            // The regular and reset states restart from the base interval and move into decay
            // while hasDecayed is false; the reset state goes back to regular once hasDecayed is
            // true.
            if (state.getBeaconSleepState() == State.BEACON_SLEEP_STATE.REGULAR_BEACON_SLEEP) {
                serviceState.setSleepInterval(config.getMonitorSleepInterval());
                if (!state.hasDecayed(context)) {
                    state.setBeaconSleepState(State.BEACON_SLEEP_STATE.BEACON_SLEEP_DECAY);
                }
            } else if (state.getBeaconSleepState() == State.BEACON_SLEEP_STATE.INSIDE_GEOFENCE_RESET_BEACON_SLEEP) {
                serviceState.setSleepInterval(config.getMonitorSleepInterval());
                state.setBeaconSleepState(State.BEACON_SLEEP_STATE.BEACON_SLEEP_DECAY);
                if (state.hasDecayed(context)) {
                    state.setBeaconSleepState(State.BEACON_SLEEP_STATE.REGULAR_BEACON_SLEEP);
                }
            } else if (state.hasDecayed(context)) {
                serviceState.setSleepInterval(config.getMonitorSleepInterval());
                state.setBeaconSleepState(State.BEACON_SLEEP_STATE.REGULAR_BEACON_SLEEP);
            } else {
                int maxSleepInterval = config.getMonitorMaxSleepInterval();
                int percentageDecay = config.getMonitorPercentageDecay();
                // In decay the interval grows by a rounded percentage of itself and is capped at
                // the maximum: 60 s at 50 percent gives 60 + 30 = 90, clamped to 80 if that is the
                // maximum; 45 s at 25 percent adds 11.25, rounded to 11.
                int decayValue = (int) Math.round((((double) serviceState.getSleepInterval()) * ((double) percentageDecay)) / 100.0d);
                int newSleepInterval = decayValue + serviceState.getSleepInterval();
                Log.traceLogger.verbose(logTag, "currentSleepInterval " + serviceState.getSleepInterval() + " newSleepInterval " + newSleepInterval + " decay percentage " + percentageDecay + " decayValue " + decayValue + " maxSleepInterval " + maxSleepInterval);
                if (newSleepInterval > maxSleepInterval) {
                    newSleepInterval = maxSleepInterval;
                }
                serviceState.setSleepInterval(newSleepInterval);
            }
        } else {
            serviceState.setSleepInterval(config.getMonitorSleepInterval());
        }
        Log.forcedLogger.info("inmarket.M2M", "updateScanIntervalAndSessionLength() for " + context.getPackageName() + " for " + serviceState.getSleepInterval() + " seconds");
        Log.traceLogger.verbose(logTag, "static updateScanIntervalAndSessionLength() entered for " + context.getPackageName() + " for " + serviceState.getSleepInterval() + " with " + config.getMonitorSleepInterval() + " bstate " + state.getBeaconSleepState().toString());
        BeaconService.updateScanAndSleep(BeaconManager.getInstanceForApplication(context), serviceState.getSleepInterval(), config.getMonitorSessionTime());
    }

    /**
     * Runs when the session timer expires: the service is unbound only when the ranging count is
     * at most 1 and there are no ranged beacons; otherwise another wait of one session length is
     * posted.
     */
    public void handleStopScan(Context context) {
        if (State.getInstance().getRangingCount() <= 1 && !BeaconService.serviceState.hasRangedBeacons(context)) {
            Log.verbose(logTag, "handleStopScan() - STOP_SCAN - stopping beacon service");
            BeaconService.unbind();
            return;
        }
        Log.verbose(logTag, "handleStopScan() - STOP_SCAN - still ranging, so will schedule another stop");
        scheduleStopScan(context);
    }

    public void scheduleStopScan(Context context) {
        int delay = M2MSvcConfig.loadOrCreate(context).getMonitorSessionTime();
        Log.verbose(logTag, "scheduleStopScan() - STOP_SCAN - in " + delay + " seconds");
        // The stop timer is an in-process post to a main-thread Handler, not an alarm, and it
        // keeps this receiver instance reachable until it runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> onStopScanAlarm(context), (long) (delay * 1000));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the monitor is not initialized, reinitializeOrAbort decides whether this broadcast
        // is abandoned.
        if (!M2MBeaconMonitor.isInitialized() && M2MServiceUtil.reinitializeOrAbort(context, getClass(), "onReceive")) {
            return;
        }
        Log.traceLogger.debug(logTag, "onReceive() - entering with intent: " + intent);
        M2MServiceUtil.logDeviceEntry(context, "beacon-periodic-tasks", "" + intent);
        // The interval is recomputed only while not ranging, so an active ranging session keeps
        // the current interval.
        if (State.getInstance().getRangingCount() <= 1 && !BeaconService.serviceState.hasRangedBeacons(context)) {
            updateScanIntervalAndSessionLength(context.getApplicationContext());
        }
        // Cancelling first lets the seconds-based schedule below pass its isScheduled check and
        // set a fresh alarm.
        cancel(context);
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(context);
        if (M2MSvcConfig.loadOrCreate(context).isBeaconOptin()) {
            // Example: a 60 s sleep interval and a 10 s session time put the next alarm 70 s away,
            // with the scan stop posted after 10 s.
            int scheduleIn = (int) (BeaconService.serviceState.getSleepInterval() + M2MSvcConfig.loadOrCreate(context).getMonitorSessionTime());
            schedule(context.getApplicationContext(), (long) scheduleIn, false);
            scheduleStopScan(context.getApplicationContext());
            BeaconService.start(context);
            if (BeaconService.isRunning()) {
                // The mode is first flipped from its current value and then set to false, so at
                // least one mode change happens and the manager ends in foreground mode.
                beaconManager.setBackgroundMode(!beaconManager.isBackgroundMode());
                beaconManager.setBackgroundMode(false);
            }
        } else {
            Log.traceLogger.verbose(logTag, "onReceive() - beacon_optin is 0, so not rescheduling");
        }
        if (this.monitorNotifier == null) {
            this.monitorNotifier = new MonitorNotifierImpl(context, BeaconService.serviceState);
        }
        // Each beacon returned by trimOurBeacons gets a single-beacon region that is monitored on
        // a background thread.
        for (IBeacon ibeacon : BeaconStates.getInstance(context).trimOurBeacons()) {
            ExecutorUtil.executeInBackground(() -> reportFeralBeacon(ibeacon));
        }
        // Feral beacons are reported, with cool-downs updated, only outside ranging, the same
        // condition as the interval update above.
        if (State.getInstance().getRangingCount() <= 1 && !BeaconService.serviceState.hasRangedBeacons(context)) {
            reportFeralBeacons(context, true);
        }
        BeaconStates.getInstance(context).trimFeralBeacons();
        // The helper logs a Bluetooth state change only after the same state is seen on two
        // broadcasts in a row.
        new BLEStateChangeHelper().updateBleState(context.getApplicationContext());
    }
}
