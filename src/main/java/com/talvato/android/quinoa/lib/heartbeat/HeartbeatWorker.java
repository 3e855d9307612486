/*
 * Runs the heartbeat as a synchronous WorkManager job. work checks that a configuration loads,
 * builds a HeartbeatLogger and a HeartbeatTask with its own ScheduledServiceManager, runs the task
 * once, and maps its true or false outcome to a success or failure result.
 */
package com.talvato.android.quinoa.lib.heartbeat;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.heartbeat.HeartbeatEventDataBuilder;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

public class HeartbeatWorker extends BaseSynchronousWorker {

    /**
     * Key under which HeartbeatTask saves this job's last execution and last success times.
     */
    public static final String TAG = "HeartbeatWorker";

    public HeartbeatWorker(@NonNull Context context,
                           @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Package-private factory that wires the shared GeneralEventLogger and ConfigProvider
     * instances with a new event data builder; it is called once per work run.
     */
    @NonNull
    HeartbeatLogger getHeartbeatLogger(QuinoaContext context) {
        return HeartbeatLogger.build(GeneralEventLogger.INSTANCE,
                context,
                ConfigProvider.INSTANCE,
                new HeartbeatEventDataBuilder());
    }

    /**
     * Each call creates new TimeHelper and ScheduledServiceManager instances bound to the given
     * context, so no collaborator object outlives a single run.
     */
    @NonNull
    HeartbeatTask getHeartbeatTask(QuinoaContext quinoaContext,
                                   HeartbeatLogger heartbeatLogger) {
        TimeHelper timeHelper = new TimeHelper();
        ScheduledServiceManager scheduledServiceManager = new ScheduledServiceManager(quinoaContext, timeHelper);
        return new HeartbeatTask(heartbeatLogger, scheduledServiceManager);
    }

    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        final QuinoaContext quinoaContext = getQuinoaContext();

        // If we don't have a valid config we should not do the work.
        if (loadConfig() == null) {
            tracer.trace("No config found heartbeat work skipped.");
            // A missing configuration ends the run as success rather than failure, so a skipped
            // heartbeat is not reported as a failed one.
            return Result.success();
        }

        HeartbeatLogger heartbeatLogger = getHeartbeatLogger(quinoaContext);
        HeartbeatTask task = getHeartbeatTask(quinoaContext, heartbeatLogger);

        boolean success = task.doJob();

        if (success) {
            return Result.success();
        } else {
            return Result.failure();
        }
    }
}
