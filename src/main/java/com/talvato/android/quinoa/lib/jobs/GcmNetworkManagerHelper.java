/*
 * Builds GCM Network Manager task objects for one-off and periodic runs of a service class. Both
 * one-off builders go through buildOneoffTask, which clamps short windows and adds a suffix to the
 * tag. The one-off and periodic builders translate the network requirement argument the same way.
 */
package com.talvato.android.quinoa.lib.jobs;

import android.os.Bundle;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;

final class GcmNetworkManagerHelper {

    /**
     * Appended to one-off tags, so a one-off task and a periodic task built from the same base tag
     * get distinct tags.
     */
    static final String ONEOFF_TASK_SUFFIX = ".oneoff";
    /**
     * Window bounds are in seconds; an immediate task may fire anywhere from 0 to 5 seconds after
     * scheduling.
     */
    static final long MIN_FIRST_FIRE_SECS = 5L;
    static final long MIN_WINDOW_START_SECS = 0L;
    private static final boolean PERSISTED = false;
    private static final boolean REQUIRES_CHARGING = false;

    private GcmNetworkManagerHelper() {
    }

    /**
     * Passes the caller's window and flags straight through; the only change is the short-window
     * clamp in buildOneoffTask.
     */
    static OneoffTask buildDelayedOneoffTask(Class serviceClass,
                                             String tag,
                                             Bundle extras,
                                             long windowStart,
                                             long windowEnd,
                                             boolean updateCurrent,
                                             int networkTypeRequired) {

        return buildOneoffTask(serviceClass, tag, extras,
                windowStart, windowEnd,
                updateCurrent, networkTypeRequired);
    }

    /**
     * Uses the 0 to 5 second window and does not replace an existing task with the same tag. It
     * passes network type 0, which maps to required network 2.
     */
    static OneoffTask buildImmediateOneoffTask(Class serviceClass,
                                               String tag,
                                               Bundle extras) {
        return buildOneoffTask(serviceClass, tag, extras,
                MIN_WINDOW_START_SECS, MIN_FIRST_FIRE_SECS,
                false, 0);
    }

    private static OneoffTask buildOneoffTask(Class serviceClass,
                                              String tag,
                                              Bundle extras,
                                              long windowStart,
                                              long windowEnd,
                                              boolean updateCurrent,
                                              int networkTypeRequired) {
        //ensure that windowEnd is always larger than windowStart
        if (windowEnd <= MIN_FIRST_FIRE_SECS) {
            // Any windowEnd of 5 or less replaces both bounds and discards the caller's start, so
            // start 10 and end 3 become 0 to 5.
            windowStart = MIN_WINDOW_START_SECS;
            windowEnd = MIN_FIRST_FIRE_SECS;
        }
        OneoffTask.Builder builder = new OneoffTask.Builder()
                .setService(serviceClass)
                .setTag(tag + ONEOFF_TASK_SUFFIX)
                .setPersisted(PERSISTED)
                .setRequiresCharging(REQUIRES_CHARGING)
                .setExecutionWindow(windowStart, windowEnd)
                .setUpdateCurrent(updateCurrent)
                .setExtras(extras);

        // Only a networkTypeRequired of 1 maps to required network 0; every other value, including
        // 0, maps to 2.
        if (1 == networkTypeRequired) {
            builder.setRequiredNetwork(0);
        } else {
            builder.setRequiredNetwork(2);
        }
        return builder.build();
    }

    static PeriodicTask buildPeriodicTask(Class serviceClass,
                                          String tag,
                                          long intervalSeconds,
                                          boolean updateCurrent,
                                          int networkTypeRequired,
                                          Bundle extras) {
        // The period is in seconds and is passed unchanged; the same mapping applies here, 1 to 0
        // and anything else to 2.
        PeriodicTask.Builder builder = new PeriodicTask.Builder()
                .setService(serviceClass)
                .setTag(tag)
                .setPersisted(PERSISTED)
                .setRequiresCharging(REQUIRES_CHARGING)
                .setPeriod(intervalSeconds)
                .setUpdateCurrent(updateCurrent)
                .setPersisted(true)
                .setExtras(extras);

        if (1 == networkTypeRequired) {
            builder.setRequiredNetwork(0);
        } else {
            builder.setRequiredNetwork(2);
        }

        return builder.build();
    }

}
