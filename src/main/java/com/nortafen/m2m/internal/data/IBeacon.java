/*
 * Represents one iBeacon: its UUID, major and minor identity plus a MAC address, signal readings,
 * region, sighting count and last-seen timestamp. Instances are built from a scanned Beacon, whose
 * identifiers 0, 1 and 2 give the UUID, major and minor; from another IBeacon; or empty, with
 * major and minor at -1. equals and hashCode cover the UUID, major, minor and MAC, while
 * getBeaconKey omits the MAC.
 */
package com.nortafen.m2m.internal.data;

import com.nortafen.notouch.altbeacon.beacon.Beacon;
import com.nortafen.notouch.altbeacon.beacon.Region;

import java.io.Serializable;

public class IBeacon implements Serializable
{
    private static final long serialVersionUID = 20170809162032L;

    public enum Field {
        proximity_uuid,
        major,
        minor
    }

    private String proximityUuid;
    private int major;
    private int minor;
    private int txPower;
    private int rssi;
    private String macAddress;
    private Region region;
    private long count;
    private long timestamp;

    public long getCount()
    {
        return count;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(!(obj instanceof IBeacon)){
            return false;
        }

        // Hashes are compared first as a quick reject, since unequal hashes cannot belong to equal
        // objects.
        if(obj.hashCode() != this.hashCode()){
            return false;
        }

        IBeacon ib = (IBeacon) obj;
        // Requires proximityUuid to be non-null on both objects, or this throws.
        return ib.getMajor() == this.getMajor()
                && ib.getMinor() == this.getMinor()
                && ib.getProximityUuid().equals(this.getProximityUuid())
                && (ib.getMacAddress() == null ? this.getMacAddress() == null
                        : ib.getMacAddress().equals(this.getMacAddress()));
    }

    public Region getRegion() {
        return this.region;
    }

    public int getRssi() {
        return this.rssi;
    }

    @Override
    public int hashCode()
    {
        int hashCode = 0;
        // Throws if proximityUuid is null, as the no-argument constructor leaves it, until
        // setProximityUuid runs.
        hashCode ^= this.proximityUuid.hashCode();
        // XOR ignores order, so major 5 with minor 3 hashes like major 3 with minor 5; equals
        // still tells them apart.
        hashCode ^= this.major;
        hashCode ^= this.minor;
        hashCode ^= this.macAddress == null ? 0 : this.macAddress.hashCode();

        return hashCode;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getTxPower() {
        return this.txPower;
    }

    public String getBeaconKey() {
        // For UUID U, major 1 and minor 2 the key is "U-1-2"; beacons that differ only in MAC
        // share a key.
        return String.format("%s-%d-%d",proximityUuid, major, minor);
    }

    public void setCount(long count)
    {
        this.count = count;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setProximityUuid(String proximityUuid) {
        // Uppercasing here and in both copying constructors makes UUIDs that differ only in case
        // equal; a null argument throws.
        this.proximityUuid = proximityUuid.toUpperCase();
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "i.b{" + this.proximityUuid + "-" + major + "-" + minor + "-" + macAddress + "}";
    }

    /**
     * Region, count and timestamp are not copied, so the copy starts with count 0, unlike the
     * other constructors.
     */
    public IBeacon(IBeacon beacon) {
        this.proximityUuid = beacon.getProximityUuid().toUpperCase();
        this.major = beacon.getMajor();
        this.minor = beacon.getMinor();
        this.txPower = beacon.getTxPower();
        this.rssi = beacon.getRssi();
        this.macAddress = beacon.getMacAddress();
    }

    public IBeacon(Beacon beacon) {
        this.proximityUuid = beacon.getIdentifier(0).toString().toUpperCase();
        this.major = beacon.getIdentifier(1).toInt();
        this.minor = beacon.getIdentifier(2).toInt();
        this.txPower = beacon.getTxPower();
        this.rssi = beacon.getRssi();
        this.macAddress = beacon.getBluetoothAddress();
        this.count = 1;
    }

    public IBeacon() {
        this.major = -1;
        this.minor = -1;
        this.count = 1;
    }
}
