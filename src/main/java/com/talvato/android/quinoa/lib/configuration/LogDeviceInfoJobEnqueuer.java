/*
 * Schedules a one-time configuration download job that is flagged to log device info and check the
 * SDK state, but only when the interval controller allows it for this tag. enqueueJob asks
 * shouldLogDeviceInfo, which passes the tag and a seven-day interval to the controller. On true,
 * it builds the work data and a request and hands them to the scheduler. On false, it only traces
 * that the request was skipped.
 */
package com.talvato.android.quinoa.lib.configuration;

import androidx.annotation.VisibleForTesting;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;

import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.jobs.EventTriggerByIntervalController;
import com.talvato.android.quinoa.lib.jobs.SenseWorkRequest;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;

/**
 * Enqueues a {@link com.talvato.android.quinoa.lib.jobs.SenseWorkRequest} for logging device info
 * and checking the SDK state when the trigger interval allows it.
 */
public class LogDeviceInfoJobEnqueuer
{
    /**
     * Seven days in milliseconds, given with the tag to canTrigger as the interval to check.
     */
    @VisibleForTesting
    static final long LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TRIGGER_INTERVAL_MS = TimeConstants.DAY.numMs(7L);

    /**
     * Used both as the controller's trigger key and as the boolean key in the job's work data.
     */
    public static final String LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TAG = "LogDeviceInfoAndCheckSdkState";
    private static final Tracer TRACER = new Tracer(LogDeviceInfoJobEnqueuer.class.getSimpleName());

    private final EventTriggerByIntervalController eventTriggerController;
    private final SenseWorkScheduler senseWorkScheduler;

    public LogDeviceInfoJobEnqueuer(SenseWorkScheduler senseWorkScheduler, EventTriggerByIntervalController eventTriggerController)
    {
        this.senseWorkScheduler = senseWorkScheduler;
        this.eventTriggerController = eventTriggerController;
    }

    private boolean shouldLogDeviceInfo()
    {
        return eventTriggerController.canTrigger(
            LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TAG, LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TRIGGER_INTERVAL_MS);
    }

    public void enqueueJob()
    {
        if (shouldLogDeviceInfo())
        {
            // The work data holds a single entry: this tag set to true.
            Data workData = new Data.Builder()
                .putBoolean(LOG_DEVICE_INFO_AND_CHECK_SDK_STATE_TAG, true)
                .build();

            // The request reuses ConfigDownloadWorker's tag and class and can only run while a
            // network is connected.
            SenseWorkRequest configWorkRequest = new SenseWorkRequest(
                ConfigDownloadWorker.TAG, 0L,
                ConfigDownloadWorker.class,
                (new Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build(),
                    workData,false);

            senseWorkScheduler.scheduleOneTimeWork(configWorkRequest);
        }
        else
        {
            TRACER.trace("Skipping Log Device Info and Check Sdk State request");
        }
    }
}
