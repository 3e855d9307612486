package com.nortafen.notouch.altbeacon.beacon;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortafen.notouch.altbeacon.beacon.service.scanner.NonBeaconLeScanCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the AltBeacon library's beacon manager (bundled repackaged, not served). There is
 * no Bluetooth radio here: the scan records come from scanRecordReceived (this stand-in's scan
 * source, fed by whoever plays the radio), and reach the non-beacon callback while a consumer is
 * bound. The monitored regions are kept as the library keeps them; nothing here ranges.
 */
public class BeaconManager {
    private static BeaconManager instance;

    private final List<BeaconConsumer> consumers = new ArrayList<>();
    private final List<Region> monitoredRegions = new ArrayList<>();
    private NonBeaconLeScanCallback nonBeaconLeScanCallback;
    private boolean backgroundMode;

    private BeaconManager() {
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) instance = new BeaconManager();
        return instance;
    }

    public synchronized void bind(BeaconConsumer consumer) {
        if (consumers.contains(consumer)) return;
        consumers.add(consumer);
        new Handler(Looper.getMainLooper()).post(consumer::onBeaconServiceConnect);
    }

    public synchronized void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
    }

    public void setNonBeaconLeScanCallback(NonBeaconLeScanCallback callback) {
        nonBeaconLeScanCallback = callback;
    }

    public synchronized Collection<Region> getMonitoredRegions() {
        return new ArrayList<>(monitoredRegions);
    }

    public synchronized Collection<Region> getRangedRegions() {
        return new ArrayList<>();
    }

    public synchronized void startMonitoringBeaconsInRegion(Region region) {
        if (!monitoredRegions.contains(region)) monitoredRegions.add(region);
    }

    /** Scan timing has no meaning without a radio: the scan records come when they come. */
    public void setForegroundScanPeriod(long millis) {
    }

    public void setForegroundBetweenScanPeriod(long millis) {
    }

    public boolean isBackgroundMode() {
        return backgroundMode;
    }

    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    /** The scan source: one raw advertisement heard by the radio. */
    public void scanRecordReceived(BluetoothDevice device, int rssi, byte[] scanRecord) {
        NonBeaconLeScanCallback callback;
        synchronized (this) {
            if (consumers.isEmpty()) return;
            callback = nonBeaconLeScanCallback;
        }
        if (callback != null) callback.onNonBeaconLeScan(device, rssi, scanRecord);
    }
}
