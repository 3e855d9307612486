/*
 * Holds the beacon service's in-memory scanning state: the sleep interval, the enabled flag,
 * beacons queued for the notify endpoint and the cool-down queue, cool-down expiry dates, and
 * cool-down timestamps that are saved to a cache file. Both queue methods dedupe by beacon key:
 * the first sighting stores a new IBeacon stamped with the queue time in seconds, and repeats
 * increment its count. The getters return the live collections, and the methods here lock on those
 * map objects. Other code that touches them shares those locks only if it does the same.
 */
package com.nortafen.m2m.internal.beaconservice;

import android.content.Context;

import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.IoUtil;
import com.nortafen.notouch.altbeacon.beacon.BeaconManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceState {
    private static final String logTag = "inmarket."+ServiceState.class.getSimpleName();

    private Map<String, IBeacon> beacons = new HashMap<>();
    private boolean scanning = false;
    /**
     * Seconds; ScanSyncReceiver reads it as currentSleepInterval when building its sync info.
     */
    private int sleepInterval = 30;  //in seconds
    private boolean enabled = false;
    private List<IBeacon> beaconList = new ArrayList<>();
    private Map<String, IBeacon> notifyBeacons = new HashMap<>();
    private Map<String, Date> coolDownDates = new HashMap<>();
    /**
     * The only collection persisted, through loadCoolDowns and saveCoolDowns.
     */
    private Map<String, Long> coolDownTimestamps = new HashMap<>();
    private final Map<String, IBeacon> coolDownBeacons = new HashMap<>();


    /**
     * Queues a copy of the beacon for the notify endpoint, or increments the count of the copy
     * already queued.
     */
    public void queueNotifyBeacon(IBeacon iBeacon) {
        String k = iBeacon.getBeaconKey();

        synchronized (getNotifyBeacons()) {
            if (!getNotifyBeacons().containsKey(k)) {

                // A key not yet queued gets a new entry, stamped with the current epoch time
                // truncated to seconds (for example, 5,500 ms becomes 5).
                Log.traceLogger.info("inmarket.RANGING", "beacon " + k + " will be sent to the /i-beacon/notify endpoint.");
                IBeacon queued = new IBeacon(iBeacon);
                queued.setTimestamp(new Date().getTime()/1000L);

                getNotifyBeacons().put(k, queued);
            } else {
                IBeacon queued = getNotifyBeacons().get(k);
                // Repeat sightings only raise the count; the original timestamp is kept.
                queued.setCount(queued.getCount() + 1L);

                getNotifyBeacons().put(k, queued);
                Log.traceLogger.info("inmarket.RANGING", "beacon " + k + " already to be sent to the /i-beacon/notify endpoint.");
            }
        }
    }

    /**
     * Locks coolDownBeacons before coolDownDates; other code holding both must take them in the
     * same order, or the two can deadlock.
     */
    public void queueCoolDownBeacon(IBeacon iBeacon) {
        String k = iBeacon.getBeaconKey();

        synchronized (getCoolDownBeacons()) {
            synchronized (getCoolDownDates()) {
                if (getCoolDownDates().containsKey(k)) {

                    Date expiry = getCoolDownDates().get(k);
                    Date now = new Date();

                    // A beacon still within its expiry (now not after expiry, including the exact
                    // instant) is skipped without being queued.
                    if (!now.after(expiry)) {

                        Log.traceLogger.debug("inmarket.RANGING", "IBeacon " + k + " has NOT cooled down yet, still " + (expiry.getTime() - now.getTime()) + " milliseconds to go.");
                        return;
                    } else {
                        Log.traceLogger.debug("inmarket.RANGING", "IBeacon " + k + " has been cool for " + (now.getTime() - expiry.getTime()) + " milliseconds now.");

                        // The expired date is removed, so later sightings skip this check until a
                        // new expiry is set.
                        getCoolDownDates().remove(k);
                    }
                }
            }

            // Same dedupe and count logic as queueNotifyBeacon, but into the cool-down map.
            if (!getCoolDownBeacons().containsKey(k)) {

                Log.traceLogger.info("inmarket.RANGING", "beacon " + k + " will be sent to the /i-beacon/notify endpoint.");
                IBeacon queued = new IBeacon(iBeacon);
                queued.setTimestamp(new Date().getTime()/1000L);

                getCoolDownBeacons().put(k, queued);
            } else {
                IBeacon queued = getCoolDownBeacons().get(k);
                queued.setCount(queued.getCount() + 1L);
                getCoolDownBeacons().put(k, queued);

                Log.traceLogger.info("inmarket.RANGING", "beacon " + k + " already to be sent to the /i-beacon/notify endpoint.");
            }
        }
    }

    public int getSleepInterval() {
        return sleepInterval;
    }

    public Map<String, Long> getCoolDownTimestamps() {
        return coolDownTimestamps;
    }

    public Map<String, IBeacon> getBeacons() {
        return beacons;
    }

    public Map<String, Date> getCoolDownDates() {
        return coolDownDates;
    }

    public Map<String, IBeacon> getCoolDownBeacons() {
        return coolDownBeacons;
    }

    public Map<String, IBeacon> getNotifyBeacons() {
        return notifyBeacons;
    }
    public List<IBeacon> getBeaconList() {
        return beaconList;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Counts the regions BeaconManager is ranging, not the beacons it has seen.
     */
    public boolean hasRangedBeacons(Context context) {
        BeaconManager bm = BeaconManager.getInstanceForApplication(context);
        return bm.getRangedRegions().size() > 0;
    }

    /**
     * Reads the list of coolDownTimestamps from the file and stores it in this class.
     */
    public void loadCoolDowns(Context context) {
        synchronized(coolDownTimestamps) {
            // Cleared first, so a missing or unreadable file (null result) leaves the map empty
            // rather than stale.
            coolDownTimestamps.clear();
            Map<String, Long> t = (Map<String, Long>) IoUtil.readObjectFromFile(new File(context.getApplicationContext().getCacheDir(), "feralBeaconCoolDown"));

            if (t != null) {
                coolDownTimestamps.putAll(t);
            }
        }
    }

    /**
     * Writes the coolDownTimestamps to a file for later use.
     */
    public void saveCoolDowns(Context context) {
        synchronized(coolDownTimestamps) {
            // Written to the same cache directory and file name that loadCoolDowns reads, under
            // the same lock.
            IoUtil.writeObjectToFile(new File(context.getCacheDir(), "feralBeaconCoolDown"), (Serializable) coolDownTimestamps);
        }
    }

    /**
     * Stored as given in seconds, with no range check.
     */
    public void setSleepInterval(int sleepInterval) {
        this.sleepInterval = sleepInterval;
    }
    public void setEnabled(Boolean e) {
        this.enabled = e;
    }
}
