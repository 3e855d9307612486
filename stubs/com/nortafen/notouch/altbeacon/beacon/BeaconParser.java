package com.nortafen.notouch.altbeacon.beacon;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AltBeacon library's layout parser (bundled repackaged, not served). A layout
 * such as "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24" names byte ranges of the manufacturer
 * data (company id first): m = fixed matching bytes, i = identifiers, p = measured power.
 */
public class BeaconParser {
    private final String identifier;
    private int matchStart = -1, matchEnd;
    private byte[] matchBytes;
    private final List<int[]> identifierRanges = new ArrayList<>();
    private int powerOffset = -1;

    public BeaconParser(String identifier) {
        this.identifier = identifier;
    }

    public BeaconParser setBeaconLayout(String layout) {
        for (String term : layout.split(",")) {
            String[] kv = term.split(":");
            String[] range = kv[1].split("=")[0].split("-");
            int start = Integer.parseInt(range[0]), end = Integer.parseInt(range[1]);
            switch (kv[0]) {
                case "m":
                    matchStart = start;
                    matchEnd = end;
                    String hex = kv[1].split("=")[1];
                    matchBytes = new byte[hex.length() / 2];
                    for (int i = 0; i < matchBytes.length; i++) {
                        matchBytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                    }
                    break;
                case "i":
                    identifierRanges.add(new int[]{start, end});
                    break;
                case "p":
                    powerOffset = start;
                    break;
                default:
                    throw new IllegalArgumentException("Cannot parse beacon layout term: " + term);
            }
        }
        return this;
    }

    /** The beacon in the manufacturer data of a raw scan record, or null when the layout does not match. */
    public Beacon fromScanData(byte[] scanData, int rssi, BluetoothDevice device) {
        int pos = 0;
        while (pos < scanData.length - 1) {
            int length = scanData[pos] & 0xff;
            if (length == 0 || pos + length >= scanData.length + 1) break;
            int type = scanData[pos + 1] & 0xff;
            if (type == 0xff) {
                Beacon beacon = parse(scanData, pos + 2, pos + 1 + length, rssi, device);
                if (beacon != null) return beacon;
            }
            pos += length + 1;
        }
        return null;
    }

    private Beacon parse(byte[] data, int base, int end, int rssi, BluetoothDevice device) {
        if (matchStart >= 0) {
            if (base + matchEnd >= end) return null;
            for (int i = 0; i <= matchEnd - matchStart; i++) {
                if (data[base + matchStart + i] != matchBytes[i]) return null;
            }
        }
        List<Identifier> ids = new ArrayList<>();
        for (int[] r : identifierRanges) {
            if (base + r[1] >= end) return null;
            ids.add(Identifier.fromBytes(data, base + r[0], base + r[1] + 1));
        }
        int txPower = powerOffset >= 0 && base + powerOffset < end ? data[base + powerOffset] : 0;
        return new Beacon(ids, txPower, rssi, device == null ? null : device.getAddress());
    }

    @Override
    public String toString() {
        return identifier;
    }
}
