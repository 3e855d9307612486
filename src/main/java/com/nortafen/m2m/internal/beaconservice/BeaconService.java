package com.nortafen.m2m.internal.beaconservice;

import android.content.Context;
import android.location.Location;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.IBeaconNotifyNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.notouch.altbeacon.beacon.BeaconManager;
import com.nortafen.notouch.altbeacon.beacon.Identifier;
import com.nortafen.notouch.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Hosts the scan: binds a BeaconConsumerImpl to the beacon manager for one scan session, holds
 * the beacon state of the service, and sends the queued sightings of our beacons.
 */
public class BeaconService {
    private static final String logTag = "inmarket." + BeaconService.class.getSimpleName();

    public static final ServiceState serviceState = new ServiceState();
    private static BeaconConsumerImpl consumer;

    public static synchronized void start(Context context) {
        if (consumer != null) return;
        Context appContext = context.getApplicationContext();
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(appContext);
        serviceState.setEnabled(true);
        consumer = new BeaconConsumerImpl(appContext, serviceState, () -> Log.debug(logTag, "scanning"));
        beaconManager.setNonBeaconLeScanCallback(consumer);
        beaconManager.bind(consumer);
    }

    public static synchronized boolean isRunning() {
        return consumer != null;
    }

    public static synchronized void unbind() {
        if (consumer == null) return;
        BeaconManager.getInstanceForApplication(consumer.getApplicationContext()).unbind(consumer);
        consumer = null;
    }

    /** One scan session of sessionSeconds, then sleepSeconds without scanning. */
    public static void updateScanAndSleep(BeaconManager beaconManager, long sleepSeconds, int sessionSeconds) {
        beaconManager.setForegroundScanPeriod(sessionSeconds * 1000L);
        beaconManager.setForegroundBetweenScanPeriod(sleepSeconds * 1000L);
    }

    /** A region per proximity UUID of the config, named "m2m-" and the UUID. */
    public static List<Region> getMonitoredRegions() {
        List<Region> regions = new ArrayList<>();
        M2MSvcConfig config = M2MSvcConfig.getInstance();
        if (config != null && config.getProximityUuids() != null) {
            for (String uuid : config.getProximityUuids()) {
                regions.add(new Region("m2m-" + uuid, Identifier.fromUuid(UUID.fromString(uuid)), null, null));
            }
        }
        return regions;
    }

    /** Sends the sightings queued since the last call to /i-beacon/notify, with the current location. */
    public static void notifyIBeacons() {
        List<IBeacon> beacons;
        synchronized (serviceState.getNotifyBeacons()) {
            beacons = new ArrayList<>(serviceState.getNotifyBeacons().values());
            serviceState.getNotifyBeacons().clear();
        }
        Context context = State.getInstance().getContext();
        if (beacons.isEmpty() || context == null) return;
        IBeaconNotifyNetTask task = new IBeaconNotifyNetTask();
        task.beacons = beacons;
        LocationManager.getInstance(context).fetchLocation(context,
                M2MSvcConfig.loadOrCreate(context).getRefreshLocationTimeout(), new LocationManager.LocationCallback() {
                    @Override
                    public void onLocation(Location location) {
                        task.location = location;
                        ExecutorUtil.executeNetworkTask(task);
                    }
                });
    }
}
