package com.nortafen.m2m.internal;

import android.content.Context;

import com.nortafen.m2m.internal.beaconservice.BeaconPeriodicTasksBroadcastReceiver;
import com.nortafen.m2m.internal.beaconservice.BeaconService;

/**
 * Starts the scan cycle early: now, or after a given sleep.
 */
public final class BeaconServiceControl {
    private BeaconServiceControl() {
    }

    /** Brings the next periodic scan forward to now. */
    public static void startBeaconService(Context context) {
        BeaconPeriodicTasksBroadcastReceiver.cancel(context);
        BeaconPeriodicTasksBroadcastReceiver.schedule(context, 0, false);
    }

    /** Scans now, e.g. when an engagement page asks for the beacons around. */
    public static void startRanging(Context context) {
        BeaconService.start(context);
    }

    /** Sleeps sleepSeconds before the next scan, which then lasts rangeSeconds. */
    public static void startSleeping(Context context, int sleepSeconds, int rangeSeconds) {
        BeaconService.serviceState.setSleepInterval(sleepSeconds);
        BeaconPeriodicTasksBroadcastReceiver.cancel(context);
        BeaconPeriodicTasksBroadcastReceiver.schedule(context, sleepSeconds, false);
    }
}
