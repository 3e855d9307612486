package com.nortafen.notouch.altbeacon.beacon;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the AltBeacon library's beacon (bundled repackaged, not served): the identifiers,
 * measured power and signal of one parsed advertisement.
 */
public class Beacon implements Serializable {
    private final List<Identifier> identifiers;
    private final int txPower;
    private final int rssi;
    private final String bluetoothAddress;

    Beacon(List<Identifier> identifiers, int txPower, int rssi, String bluetoothAddress) {
        this.identifiers = identifiers;
        this.txPower = txPower;
        this.rssi = rssi;
        this.bluetoothAddress = bluetoothAddress;
    }

    public Identifier getIdentifier(int i) {
        return identifiers.get(i);
    }

    int getIdentifierCount() {
        return identifiers.size();
    }

    public int getTxPower() {
        return txPower;
    }

    public int getRssi() {
        return rssi;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    @Override
    public String toString() {
        return "id1: " + identifiers + " rssi: " + rssi + " tx: " + txPower;
    }
}
