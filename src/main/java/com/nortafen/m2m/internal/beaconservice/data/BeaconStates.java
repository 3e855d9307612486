/*
 * Tracks when each beacon was last seen, in separate maps for our beacons and feral beacons, each
 * using its own cooldown from M2MSvcConfig. Recording a sighting reports whether the beacon was
 * cool (absent, or last seen before now minus the cooldown) and then stamps it with the current
 * time. Trimming removes and returns every cool entry. One shared instance is read from
 * beaconStates.ser in the cache directory on the first getInstance call and rewritten after each
 * record or trim. getInstance must run before any add or trim method, because those methods read
 * instance.context.
 */
package com.nortafen.m2m.internal.beaconservice.data;

import android.content.Context;

import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.IoUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BeaconStates implements Serializable
{
    private final static transient String TAG = "inmarket." + BeaconStates.class.getSimpleName();

    private transient Context context;
    public static final long serialVersionUID = 20170838161904L;

    private static transient BeaconStates instance;
    /**
     * Both maps are keyed by getBeaconKey, which leaves out the MAC address, so two sightings with
     * the same UUID, major and minor share one entry and the later one replaces the earlier.
     */
    private HashMap<String, IBeacon> ourBeacons = new HashMap<String, IBeacon>();
    private HashMap<String, IBeacon> feralBeacons = new HashMap<String, IBeacon>();

    private BeaconStates()
    {
    }

    private synchronized boolean recordBeacon(long timeoutSeconds, HashMap<String, IBeacon> beacons, IBeacon beacon)
    {
        // returns true if it was cool (it wasn't in the list or it's been too long since it
        // was last seen)
        boolean isCool = isCool(timeoutSeconds, beacons, beacon);

        // Coolness is decided before the put below, because once the beacon is stored with the
        // current time it could no longer read as cool.
        Date now = new Date();
        // The caller's own object gets the timestamp and is the one kept in the map.
        beacon.setTimestamp(now.getTime());
        beacons.put(beacon.getBeaconKey(), beacon);

        saveStates();

        return isCool;
    }

    private synchronized List<IBeacon> trimBeacons(long timeoutSeconds, HashMap<String, IBeacon> beacons)
    {
        Log.error(TAG, "entering trim with " + beacons.size() + " beacons and expire at " + timeoutSeconds);

        List<IBeacon> coolBeacons = new ArrayList<>();

        Iterator<HashMap.Entry<String,IBeacon>> iter = beacons.entrySet().iterator();
        while (iter.hasNext()) {
            HashMap.Entry<String,IBeacon> entry = iter.next();
            Date then = new Date(entry.getValue().getTimestamp());
            Log.error(TAG, "beacon " + entry.getValue() + " last seen at " + then);
            // isCool looks the entry up by its own key, so this compares the stored timestamp with
            // the cutoff.
            if (isCool(timeoutSeconds, beacons, entry.getValue())) {
                coolBeacons.add(entry.getValue());
                Log.error(TAG, "beacon is now cool " + entry.getValue());
                // Removing through the iterator lets entries go during the loop without a
                // ConcurrentModificationException.
                iter.remove();
            }
        }

        saveStates();

        Log.error(TAG, "leaving trim with " + beacons.size() + " beacons, trimming " + coolBeacons.size() + " beacons, and expire at " + timeoutSeconds);
        return coolBeacons;
    }

    private synchronized boolean isCool(long timeoutSeconds, HashMap<String, IBeacon> beacons, IBeacon beacon)
    {
        // get the current Date and Time
        Date now = new Date();
        Date handASpecifiedNumberOfSecondsOnce = new Date();
        // The cutoff is now minus the timeout: with a timeout of 60 at now 1,000,000 ms the cutoff
        // is 940,000, so a stored timestamp of 930,000 is cool and 950,000 is not.
        handASpecifiedNumberOfSecondsOnce.setTime(now.getTime() - timeoutSeconds * 1000);

        Log.error(TAG, "entering isCool at " + now + ", and cool if last seen before " + handASpecifiedNumberOfSecondsOnce);
        IBeacon localBeacon = beacons.get(beacon.getBeaconKey());
        // The comparison is strict, so a beacon last seen exactly at the cutoff is not cool yet.
        boolean isCool = localBeacon == null || localBeacon.getTimestamp() < handASpecifiedNumberOfSecondsOnce.getTime();
        Log.error(TAG, "beacon " + beacon + " is " + (isCool ? "cool" : "not cool"));
        return isCool;
    }

    private synchronized static BeaconStates loadStates(Context context)
    {
        return (BeaconStates)IoUtil.readObjectFromFile(new File(context.getCacheDir(), "beaconStates.ser"));
    }

    private synchronized void saveStates()
    {
        IoUtil.writeObjectToFile(new File(context.getCacheDir(), "beaconStates.ser"), this);
    }

    /**
     * The context is replaced on every call, including right after loading, so saveStates and the
     * add and trim methods use the most recent context. A null from loadStates falls back to empty
     * maps.
     */
    public synchronized static BeaconStates getInstance(Context context)
    {
        if (instance == null) {
            instance = loadStates(context);
            if (instance == null) {
                instance = new BeaconStates();
            }
            instance.context = context;
        } else {
            instance.context = context;
        }

        return instance;
    }

    public boolean addFeralBeacon(IBeacon beacon) {
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(instance.context);
        return recordBeacon(config.getFeralBeaconCooldown(), feralBeacons, beacon);
    }

    public boolean addOurBeacon(IBeacon beacon) {
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(instance.context);
        return recordBeacon(config.getIBeaconCooldown(), ourBeacons, beacon);
    }

    public List<IBeacon> trimFeralBeacons() {
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(instance.context);
        return trimBeacons(config.getFeralBeaconCooldown(), feralBeacons);
    }

    public List<IBeacon> trimOurBeacons() {
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(instance.context);
        return trimBeacons(config.getIBeaconCooldown(), ourBeacons);
    }
}
