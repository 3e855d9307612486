/*
 * Receives raw Bluetooth LE scan records that the beacon library passes on as non-beacon scans,
 * parses them with its own layout and splits the results in two. Beacons that match a region whose
 * id starts with "m2m-" are added to BeaconStates, queued on ServiceState for notification and
 * cool-down, and handed to MonitorNotifierImpl and RangeNotifierImpl on background threads; all
 * others are recorded as feral beacons. It also acts as the library's BeaconConsumer, delegating
 * service binding to the application context and running the start callback once the beacon
 * service connects.
 */
package com.nortafen.m2m.internal.beaconservice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.beaconservice.data.BeaconStates;
import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ExecutorUtil;
import com.nortafen.notouch.altbeacon.beacon.Beacon;
import com.nortafen.notouch.altbeacon.beacon.BeaconConsumer;
import com.nortafen.notouch.altbeacon.beacon.BeaconManager;
import com.nortafen.notouch.altbeacon.beacon.BeaconParser;
import com.nortafen.notouch.altbeacon.beacon.Region;
import com.nortafen.notouch.altbeacon.beacon.service.scanner.NonBeaconLeScanCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BeaconConsumerImpl implements BeaconConsumer, NonBeaconLeScanCallback {
    private static final String logTag = ("inmarket." + BeaconConsumerImpl.class.getSimpleName());
    private Context appContext;
    private Handler handler;
    private BeaconParser beaconParser;
    private MonitorNotifierImpl monitorNotifier;
    private RangeNotifierImpl rangeNotifier;
    private ServiceState serviceState;
    /**
     * Run by onBeaconServiceConnect; the caller supplies the work to do once the beacon service is
     * bound.
     */
    private Runnable startCallback;

    public BeaconConsumerImpl(Context changedContext, ServiceState serviceState, Runnable startCallback) {
        this.appContext = changedContext.getApplicationContext();
        this.startCallback = startCallback;
        this.serviceState = serviceState;
        this.monitorNotifier = new MonitorNotifierImpl(changedContext, serviceState);
        this.rangeNotifier = new RangeNotifierImpl(changedContext, serviceState);
        // fromScanData returns null for records that don't fit this layout, and onNonBeaconLeScan
        // then ignores the record.
        this.beaconParser = new BeaconParser("m2m-ibeacon").setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
    }

    private void startMonitoring(Region region) {
        this.monitorNotifier.notifyRegionEnter(region);
    }

    /**
     * Runs when the session timer fires: clearing the field lets the next added beacon start a new
     * session, then BeaconService.notifyIBeacons is called.
     */
    private void clearHandler() {
        this.handler = null;
        BeaconService.notifyIBeacons();
    }

    private void rangeBeacons(List<Beacon> activeBeacons, Region region) {
        this.rangeNotifier.notifyRangedBeacons(activeBeacons, region);
    }

    /**
     * This method and notifyBeaconSeen both record the beacon as feral through the monitor
     * notifier; they differ only in which case of onNonBeaconLeScan calls them.
     */
    private void notifyBeaconFound(Beacon oldBeacon) {
        this.monitorNotifier.recordFeralBeacon(oldBeacon);
    }

    private void notifyBeaconSeen(Beacon oldBeacon) {
        this.monitorNotifier.recordFeralBeacon(oldBeacon);
    }

    @Override
    public Context getApplicationContext() {
        return this.appContext;
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        Log.warn(logTag, "unbinding service connection");
        this.appContext.unbindService(connection);
    }

    @Override
    public void onBeaconServiceConnect() {
        this.startCallback.run();
    }

    @Override
    public void onNonBeaconLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Beacon beacon = this.beaconParser.fromScanData(scanRecord, rssi, device);
        if (beacon != null) {
            Log.debug(logTag, "beacon " + beacon);
            BeaconManager beaconManager = BeaconManager.getInstanceForApplication(this.appContext);
            IBeacon iBeacon = new IBeacon(beacon);
            List<Region> regions = BeaconService.getMonitoredRegions();
            List<Region> monitoredRegions = new ArrayList<>(beaconManager.getMonitoredRegions());
            // Regions from BeaconService and from the BeaconManager are searched together, so a
            // match in either counts.
            regions.addAll(monitoredRegions);
            boolean allNoMatch = true;
            for (Region region : regions) {
                if (region.getUniqueId().startsWith("m2m-") && region.matchesBeacon(beacon)) {
                    allNoMatch = false;
                }
            }
            if (!allNoMatch) {
                for (Region region2 : regions) {
                    if (region2.getUniqueId().startsWith("m2m-") && region2.matchesBeacon(beacon)) {
                        Log.debug(logTag, "beacon " + beacon + " matches region " + region2);
                        // For the m2m-naked-ranging region that the BeaconManager itself monitors,
                        // the beacon is not added and added stays false, so only the ranging step
                        // below can run for it.
                        boolean added = (!region2.getUniqueId().equalsIgnoreCase("m2m-naked-ranging") || !monitoredRegions.contains(region2)) ? BeaconStates.getInstance(this.appContext).addOurBeacon(iBeacon) : false;
                        iBeacon.setRegion(region2);
                        if (added) {
                            this.serviceState.loadCoolDowns(this.appContext);
                            if (this.serviceState.getEnabled()) {
                                this.serviceState.queueNotifyBeacon(iBeacon);
                            }
                            this.serviceState.queueCoolDownBeacon(iBeacon);
                            ExecutorUtil.executeInBackground(() -> startMonitoring(region2));
                            M2MSvcConfig config = M2MSvcConfig.loadOrCreate(this.appContext);
                            // Only the first added beacon in a session posts the timer: with a
                            // session time of 10 seconds, clearHandler runs 10,000 ms later, and
                            // beacons added in the meantime see a non-null handler and post
                            // nothing.
                            if (this.handler == null) {
                                int sessionTime = config.getSessionTime();
                                this.handler = new Handler(Looper.getMainLooper());
                                this.handler.postAtTime(() -> clearHandler(), SystemClock.uptimeMillis() + TimeUnit.SECONDS.toMillis((long) sessionTime));
                            }
                        }
                        if (this.serviceState.hasRangedBeacons(this.appContext)) {
                            // Ranging is reported one scan record at a time, as a list that holds
                            // only this beacon.
                            List<Beacon> activeBeacons = new ArrayList<>();
                            activeBeacons.add(beacon);
                            ExecutorUtil.executeInBackground(() -> rangeBeacons(activeBeacons, region2));
                        }
                    }
                }
            }
            // Runs for every parsed beacon, before the feral check below.
            BeaconStates.getInstance(this.appContext).trimFeralBeacons();
            if (allNoMatch) {
                // A beacon newly accepted as feral is reported as found; one already known is
                // reported again only while the ranging count is above 1.
                if (BeaconStates.getInstance(this.appContext).addFeralBeacon(iBeacon)) {
                    ExecutorUtil.executeInBackground(() -> notifyBeaconFound(beacon));
                } else if (State.getInstance().getRangingCount() > 1) {
                    ExecutorUtil.executeInBackground(() -> notifyBeaconSeen(beacon));
                }
            }
        }
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Log.warn(logTag, "binding service connection");
        return this.appContext.bindService(intent, connection, flags);
    }
}
