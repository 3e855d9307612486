/*
 * Sends one heartbeat through HeartbeatLogger and records the timing of the run in
 * ScheduledServiceManager under the heartbeat worker's tag.
 */
package com.talvato.android.quinoa.lib.heartbeat;

import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

public class HeartbeatTask {

    private final HeartbeatLogger heartbeatLogger;
    private final ScheduledServiceManager scheduledServiceManager;

    HeartbeatTask(HeartbeatLogger heartbeatLogger,
                  ScheduledServiceManager scheduledServiceManager) {
        this.heartbeatLogger = heartbeatLogger;
        this.scheduledServiceManager = scheduledServiceManager;
    }

    /**
     * Saves the last execution time on every call, even when nothing was sent, and saves the last
     * success time only when logHeartbeat returns true; that flag becomes the worker's result.
     */
    public boolean doJob() {
        boolean heartbeatSent = heartbeatLogger.logHeartbeat();

        scheduledServiceManager.saveLastExecutionTime(HeartbeatWorker.TAG);
        if (heartbeatSent) {
            scheduledServiceManager.saveLastSuccessExecutionTime(HeartbeatWorker.TAG);
        }

        return heartbeatSent;
    }
}
