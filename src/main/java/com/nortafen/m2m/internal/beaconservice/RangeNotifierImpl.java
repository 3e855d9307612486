package com.nortafen.m2m.internal.beaconservice;

import android.content.Context;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.notouch.altbeacon.beacon.Beacon;
import com.nortafen.notouch.altbeacon.beacon.Region;

import java.util.List;

/**
 * Counts the ranging passes of a session and queues each ranged beacon of our regions for
 * /i-beacon/notify.
 */
public class RangeNotifierImpl {
    private final ServiceState serviceState;

    public RangeNotifierImpl(Context context, ServiceState serviceState) {
        this.serviceState = serviceState;
    }

    public void notifyRangedBeacons(List<Beacon> beacons, Region region) {
        State.getInstance().onRanged();
        for (Beacon beacon : beacons) {
            IBeacon iBeacon = new IBeacon(beacon);
            iBeacon.setRegion(region);
            serviceState.queueNotifyBeacon(iBeacon);
        }
    }
}
