package com.nortafen.m2m.internal.beaconservice;

import android.content.Context;
import android.location.Location;

import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.IBeaconNotifyExitNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.notouch.altbeacon.beacon.Beacon;
import com.nortafen.notouch.altbeacon.beacon.BeaconManager;
import com.nortafen.notouch.altbeacon.beacon.Region;

/**
 * Region bookkeeping of a scan: our beacons' regions are monitored from their first sighting;
 * a monitored region whose beacon is no longer heard is reported to /i-beacon/notify-exit.
 * Beacons of other parties are collected in the service state for /i-beacon/notify-wild.
 */
public class MonitorNotifierImpl {
    private static final String logTag = "inmarket." + MonitorNotifierImpl.class.getSimpleName();
    private final Context context;
    private final ServiceState serviceState;

    public MonitorNotifierImpl(Context context, ServiceState serviceState) {
        this.context = context.getApplicationContext();
        this.serviceState = serviceState;
    }

    public void notifyRegionEnter(Region region) {
        Log.traceLogger.info("inmarket.MONITORING", "entered " + region);
        BeaconManager.getInstanceForApplication(context).startMonitoringBeaconsInRegion(region);
    }

    /** The beacon of the region went quiet: report its exit once, and watch the region again. */
    public void startMonitoring(Region region) {
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(context);
        IBeaconNotifyExitNetTask task = new IBeaconNotifyExitNetTask();
        task.beacon = new IBeacon();
        task.beacon.setProximityUuid(region.getId1().toString().toUpperCase());
        // no major and minor: the whole UUID's region was left
        task.beacon.setMajor(region.getId2() == null ? -1 : region.getId2().toInt());
        task.beacon.setMinor(region.getId3() == null ? -1 : region.getId3().toInt());
        task.beacon.setTimestamp(-1);
        Log.traceLogger.info("inmarket.MONITORING", "exited " + region);
        LocationManager.getInstance(context).fetchLocation(context,
                M2MSvcConfig.loadOrCreate(context).getRefreshLocationTimeout(), new LocationManager.LocationCallback() {
                    @Override
                    public void onLocation(Location location) {
                        task.location = location;
                        ExecutorUtil.executeNetworkTask(task);
                    }
                });
        beaconManager.startMonitoringBeaconsInRegion(region);
    }

    public void recordFeralBeacon(Beacon beacon) {
        IBeacon iBeacon = new IBeacon(beacon);
        synchronized (serviceState.getBeacons()) {
            serviceState.getBeacons().put(iBeacon.getBeaconKey(), iBeacon);
        }
    }
}
