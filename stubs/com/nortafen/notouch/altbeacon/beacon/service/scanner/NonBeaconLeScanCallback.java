package com.nortafen.notouch.altbeacon.beacon.service.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the AltBeacon library's callback (bundled repackaged, not served): it hears every
 * raw scan record that no beacon parser of the manager took.
 */
public interface NonBeaconLeScanCallback {
    void onNonBeaconLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
