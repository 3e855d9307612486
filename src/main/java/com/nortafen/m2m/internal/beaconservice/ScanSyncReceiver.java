/*
 * Keeps background scan wake times in step across the packages on one device that carry this
 * receiver. pingOthers starts a round: it clears the "wakeTimeEvald" flag and the stored wake-time
 * map, then sends each resolved SYNC receiver an explicit broadcast carrying this app's AppInfo as
 * extras. onReceive filters each ping and records it in the map, keyed by package hash. It then
 * posts updateWakeHandler once per round, on the main looper, after the monitor sleep interval.
 * That evaluation sets the flag, picks the preferred entry and, when it belongs to another package
 * and is still ahead, reschedules the periodic tasks to that time.
 */
package com.nortafen.m2m.internal.beaconservice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.IoUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coordinates the pace of the background scanning process between different package names. The SDK
 *   can run in multiple apps on the same device, and this class helps each application try not to
 *   conflict with the scanning intervals of the other apps running on the same device.
 */
public class ScanSyncReceiver extends BroadcastReceiver {
    private static final String logTag = "inmarket." + ScanSyncReceiver.class.getSimpleName();

    //dynamically initialized handler
    private Handler wakeHandler;

    /**
     * Snapshot of one package's next wake time and monitor settings, exchanged as intent extras
     * and stored Java-serialized inside the map in shared preferences.
     */
    private static class AppInfo implements Serializable {
        /**
         * Stored maps are read back with Java serialization, so changing this value makes
         * previously saved data fail to deserialize.
         */
        public static final long serialVersionUID = 20170829120402L;

        /**
         * Wall-clock epoch milliseconds, compared against System.currentTimeMillis() in isDoable
         * and updateWakeHandler.
         */
        public long nextWakeTime;
        public int pkgHashCode;
        public int m2mRelsno;
        public int currentSleepInterval;
        public int monitorSessionTime;
        public int monitorMaxSleepInterval;
        public int monitorSleepInterval;
        public int monitorPercentageDecay;

        /**
         * Leaves every field zero, which isValid rejects until populate fills it.
         */
        public AppInfo() {
        }

        /**
         * Keys must match those read in the constructor below; a mismatched key reads back as 0
         * and the ping is dropped by isValid.
         */
        public void writeExtras(Intent intent) {
            intent.putExtra("next_wake_time", nextWakeTime);
            intent.putExtra("pkg_hash_code", pkgHashCode);
            intent.putExtra("m2m_relsno", m2mRelsno);
            intent.putExtra("current_sleep_interval", currentSleepInterval);
            intent.putExtra("monitor_session_time", monitorSessionTime);
            intent.putExtra("monitor_max_sleep_interval", monitorMaxSleepInterval);
            intent.putExtra("monitor_sleep_interval", monitorSleepInterval);
            intent.putExtra("monitor_percentage_decay", monitorPercentageDecay);
        }

        public AppInfo(Intent intent) {
            nextWakeTime = intent.getLongExtra("next_wake_time", 0L);
            pkgHashCode = intent.getIntExtra("pkg_hash_code", 0);
            m2mRelsno = intent.getIntExtra("m2m_relsno", 0 );
            currentSleepInterval = intent.getIntExtra("current_sleep_interval", 0 );
            monitorSessionTime = intent.getIntExtra("monitor_session_time", 0);
            monitorMaxSleepInterval = intent.getIntExtra("monitor_max_sleep_interval", 0);
            monitorSleepInterval = intent.getIntExtra("monitor_sleep_interval", 0);
            monitorPercentageDecay = intent.getIntExtra("monitor_percentage_decay", 0);
        }

        /**
         * Every field except monitorPercentageDecay must be non-zero, so a decay of 0 still passes
         * while a missing wake time does not.
         */
        public boolean isValid() {
             return !(nextWakeTime == 0
                     || pkgHashCode == 0
                     || m2mRelsno == 0
                     || currentSleepInterval == 0
                     || monitorSessionTime == 0
                     || monitorMaxSleepInterval == 0
                     || monitorSleepInterval == 0);
        }

        /**
         * A higher release number wins outright; an equal one wins only with a strictly earlier
         * wake time. For example, (357, t=100) beats (357, t=200), but on a full tie the current
         * selection is kept.
         */
        public boolean isPreferredOver(AppInfo that) {
            if(this.m2mRelsno > that.m2mRelsno) {
                return true;
            }

            if(this.m2mRelsno >= that.m2mRelsno
                    && this.nextWakeTime < that.nextWakeTime) {
                return true;
            }

            return false;
        }

        /**
         * Requires the received wake time to fall strictly inside [now + sleep*1000 - 10 s, now +
         * maxSleep*1000 + 10 s] and four monitor settings to match; currentSleepInterval is not
         * compared. With sleep 30 and max 300 the window runs from now+20 s to now+310 s.
         */
        public boolean isDoable(AppInfo that) {
            long currentTimeMillis = System.currentTimeMillis();

            boolean doable = this.nextWakeTime > (M2MSvcConfig.getInstance().getMonitorSleepInterval() * 1000
                                                  + currentTimeMillis
                                                  - 10000L)
                             && this.nextWakeTime < (currentTimeMillis
                                                     + M2MSvcConfig.getInstance().getMonitorMaxSleepInterval() * 1000
                                                     + 10000L)
                             && that.monitorMaxSleepInterval == this.monitorMaxSleepInterval
                             && that.monitorSessionTime == this.monitorSessionTime
                             && that.monitorPercentageDecay == this.monitorPercentageDecay
                             && that.monitorSleepInterval == this.monitorSleepInterval;

            Log.error(logTag, "isDoable(" + this.nextWakeTime + ")" + " - is " + (doable ? "" : "NOT ") + "doable.");

            return doable;
        }

        /**
         * The release number is parsed from a fixed string, and the current sleep interval comes
         * from BeaconService.serviceState, so both sides of a comparison are built the same way.
         */
        public void populate(Context context, long nextWakeTime) {
            this.nextWakeTime = nextWakeTime;
            pkgHashCode = context.getPackageName().hashCode();
            m2mRelsno = Integer.valueOf("357");
            currentSleepInterval = BeaconService.serviceState.getSleepInterval();
            monitorSessionTime = M2MSvcConfig.loadOrCreate(context).getMonitorSessionTime();
            monitorMaxSleepInterval = M2MSvcConfig.loadOrCreate(context).getMonitorMaxSleepInterval();
            monitorSleepInterval = M2MSvcConfig.loadOrCreate(context).getMonitorSleepInterval();
            monitorPercentageDecay = M2MSvcConfig.loadOrCreate(context).getMonitorPercentageDecay();
        }
    }

    /**
     * Defaults to false when never written, so the first ping received goes on to be recorded.
     */
    public static synchronized Boolean isWakeTimeEvaluated(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("m2m_scan_wake_times", Context.MODE_PRIVATE);

        return prefs.getBoolean("wakeTimeEvald", false);
    }

    /**
     * The preferences are private to this app, so the map holds only pings this app received; an
     * absent value yields an empty map.
     */
    public static synchronized HashMap<Integer, AppInfo> loadWakeTimes(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("m2m_scan_wake_times", Context.MODE_PRIVATE);

        String encoded = prefs.getString("wakeTimesByHashCode", null);

        if(encoded == null) {
            return new HashMap<>();
        } else {
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);

            return (HashMap<Integer, AppInfo>) IoUtil.deserialize(data);
        }
    }

    /**
     * Runs on the main thread after the delay. It clears wakeHandler and marks the round
     * evaluated, so onReceive posts no new evaluation until pingOthers or an unscheduled periodic
     * task resets the flag.
     */
    private void updateWakeHandler(Context context, AppInfo myWakeInfo) {
        Log.error(logTag, "onReceive().updateWakeHandler entering runnable");
        wakeHandler = null;
        synchronized (this) {
            setWakeTimeEvaluated(context, true);
            Map<Integer, AppInfo> wakeTimes = loadWakeTimes(context);
            if(wakeTimes.size() == 0) {
                Log.error(logTag, "onReceive().updateWakeHandler no wakeTimes accumulated");
                return;
            }

            // Starts from this app's own info, whose wake time is now + 1,000,000 ms (about 16.7
            // minutes) at receive time. Another entry replaces it only with a higher release
            // number or an earlier wake time at the same release.
            AppInfo selectedAppInfo = new AppInfo();
            selectedAppInfo.populate(context, myWakeInfo.nextWakeTime);
            for(Map.Entry<Integer,AppInfo> nextWakeInfo : wakeTimes.entrySet()) {
                if(nextWakeInfo.getValue().isPreferredOver(selectedAppInfo)) {
                    selectedAppInfo = nextWakeInfo.getValue();
                }
            }

            // A selected time less than 250 ms ahead is treated as already past and rejected.
            if(selectedAppInfo.nextWakeTime > System.currentTimeMillis() + 250L) {
                // If this app's own ping resolved back to it and won, nothing is rescheduled.
                if(selectedAppInfo.pkgHashCode != myWakeInfo.pkgHashCode) {
                    Log.error(logTag, "SyncReceiver.onReceive() - accepted wake time \"" + new Date(selectedAppInfo.nextWakeTime) + "\" from package hashCode " + selectedAppInfo.pkgHashCode + " (my hash code " + myWakeInfo.pkgHashCode + ")");
                    // Cancelling first means only the adopted time stays scheduled.
                    BeaconPeriodicTasksBroadcastReceiver.cancel(context);
                    BeaconPeriodicTasksBroadcastReceiver.schedule(context, selectedAppInfo.nextWakeTime, true);
                } else {
                    Log.error(logTag, "SyncReceiver.onReceive() - the selected app to sync with has the same hashcode as ours, so ignoring");
                }
            } else {
                Log.error(logTag, "SyncReceiver.onReceive() - rejecting old wake time \"" + new Date(selectedAppInfo.nextWakeTime) + "\" from package hashCode " + selectedAppInfo.pkgHashCode + " (my hash code " + myWakeInfo.pkgHashCode + ")");
            }
        }
    }

    /**
     * Does nothing when sync is disabled or the app is in the foreground; otherwise it resets the
     * flag and empties the map before sending, so only pings from this round are evaluated.
     */
    public static synchronized void pingOthers(Context context, long nextWakeTime) {
        if (!M2MSvcConfig.loadOrCreate(context).getScanSyncEnabled()) {
            Log.error(logTag, "pingOthers() - scan sync is not enabled; returning");
            return;
        }

        if(State.getInstance().isAppInForeground(context)) {
            Log.error(logTag, "pingOthers() - in foreground, so not emitting scan sync broadcast");
            return;
        }

        int pkgHashCode = context.getPackageName().hashCode();
        Log.error(logTag, "pingOthers() - Pinging others with wake time " + new Date(nextWakeTime) + " from app with hash code " + pkgHashCode );

        setWakeTimeEvaluated(context, false);
        saveWakeTimes(context, new HashMap<Integer, AppInfo>());

        Intent i = new Intent("com.nortafen.m2m.internal.beaconservice.BeaconPeriodicTasksBroadcast.SYNC");

        AppInfo myInfo = new AppInfo();
        myInfo.populate(context, nextWakeTime);

        myInfo.writeExtras(i);

        sendSyncPings(context, i);
    }

    /**
     * Sends one explicit copy per resolved receiver component; an empty resolution list sends
     * nothing.
     */
    private static void sendSyncPings(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryBroadcastReceivers(intent, 0);
        for (ResolveInfo rInfo : list) {
            Intent newIntent = new Intent(intent);
            Log.error(logTag, "sending sync ping to " + rInfo.activityInfo.applicationInfo.packageName );
            newIntent.setComponent(new ComponentName(rInfo.activityInfo.applicationInfo.packageName, rInfo.activityInfo.name));
            context.sendBroadcast(newIntent);
        }
    }

    /**
     * commit() writes synchronously, so a following isWakeTimeEvaluated call sees the new value.
     */
    public static synchronized void setWakeTimeEvaluated(Context context, Boolean evaluated) {
        SharedPreferences prefs = context.getSharedPreferences("m2m_scan_wake_times", Context.MODE_PRIVATE);

        prefs.edit().putBoolean("wakeTimeEvald", evaluated).commit();
    }

    /**
     * When serialization yields null, the previously stored string is left untouched.
     */
    public static synchronized void saveWakeTimes(Context context, HashMap<Integer, AppInfo> wakeTimes) {
        SharedPreferences prefs = context.getSharedPreferences("m2m_scan_wake_times", Context.MODE_PRIVATE);

        byte[] data = IoUtil.serialize(wakeTimes);
        if(data != null) {
            String encoded = Base64.encodeToString(data, Base64.DEFAULT);
            prefs.edit()
                    .putString("wakeTimesByHashCode", encoded)
                    .commit();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the SDK's static state was lost, it is rebuilt before going on; on failure the ping
        // is dropped.
        if (!M2MBeaconMonitor.isInitialized()) {
            //attempt to re-initialize when the static initialized state is false
            boolean abort = M2MServiceUtil.reinitializeOrAbort(context, this.getClass(), "onReceive");
            if(abort) {
                //re-initialization failed, nothing further can be done
                return;
            }
        }

        if (!M2MSvcConfig.loadOrCreate(context).isBeaconOptin()) {
            Log.error(logTag, "onReceive() - beacon optin false; returning");
            return;
        }

        if (!M2MSvcConfig.loadOrCreate(context).getScanSyncEnabled()) {
            Log.error(logTag, "onReceive() - scan sync is not enabled; returning");
            return;
        }

        if(State.getInstance().isAppInForeground(context)) {
            Log.error(logTag, "onReceive() - in foreground, so not processing received scan sync broadcast");
            return;
        }

        String action = intent.getAction();

        // The action is matched case-insensitively, and a null action is rejected.
        if(action == null || !action.equalsIgnoreCase("com.nortafen.m2m.internal.beaconservice.BeaconPeriodicTasksBroadcast.SYNC")) {
            Log.warn(logTag, "onReceive() - Wrong intent action for the sync receiver");
            return;
        }

        final AppInfo receivedWakeInfo = new AppInfo(intent);
        if(!receivedWakeInfo.isValid()) {
            Log.warn(logTag, "onReceive() - Expected extras not received");
            return;
        }

        AppInfo myWakeInfo = new AppInfo();
        // Used both for the settings match in isDoable and as the starting candidate in
        // updateWakeHandler.
        myWakeInfo.populate(context, System.currentTimeMillis() + 1000000L);

        synchronized(this) {
            // Drops pings whose wake time is outside this app's sleep window or whose monitor
            // settings differ.
            if(!receivedWakeInfo.isDoable(myWakeInfo)) {
                Log.error(logTag, "onReceive() - ignoring (not doable) received wake time \"" + new Date(receivedWakeInfo.nextWakeTime) + "\" from package hashCode " + receivedWakeInfo.pkgHashCode);
                return;
            }

            // A round already evaluated blocks new pings while a periodic task is scheduled.
            // Otherwise the flag is cleared so this ping opens a new round.
            if(isWakeTimeEvaluated(context)) {
                if(BeaconPeriodicTasksBroadcastReceiver.isScheduled(context)) {
                    Log.error(logTag, "onReceive() - ignoring (wake handler already ran this round) received wake time \"" + new Date(receivedWakeInfo.nextWakeTime) + "\" from package hashCode " + receivedWakeInfo.pkgHashCode);
                    return;
                } else {
                    Log.error(logTag, "onReceive() - (would ignore, except no intent is scheduled) received wake time \"" + new Date(receivedWakeInfo.nextWakeTime) + "\" from package hashCode " + receivedWakeInfo.pkgHashCode);
                    setWakeTimeEvaluated(context, false);
                }
            }

            Log.error(logTag, "onReceive() - recording wake time \"" + new Date(receivedWakeInfo.nextWakeTime) + "\" from package hashCode " + receivedWakeInfo.pkgHashCode);

            // Read-modify-write under the class lock held by loadWakeTimes and saveWakeTimes, so a
            // later ping from the same package replaces its earlier entry.
            HashMap<Integer, AppInfo> wakeTimes = loadWakeTimes(context);
            wakeTimes.put(receivedWakeInfo.pkgHashCode, receivedWakeInfo);
            saveWakeTimes(context, wakeTimes);
        }

        synchronized(this) {
            // Posts one evaluation per round; pings arriving during the delay are collected first.
            // With a sleep interval of 30 the evaluation runs 30,000 ms later on the uptime clock.
            if(wakeHandler == null && !isWakeTimeEvaluated(context)) {
                wakeHandler = new Handler(Looper.getMainLooper());
                wakeHandler.postAtTime( () -> updateWakeHandler(context, myWakeInfo),
                                        SystemClock.uptimeMillis() + M2MSvcConfig.loadOrCreate(context).getMonitorSleepInterval() * 1000);
            }

        }
    }
}
