/*
 * Builds JobScheduler JobInfo objects for a JobService class. Periodic and delayed jobs come from
 * a SenseJobRequest, and one-shot jobs come from explicit arguments. Job ids come from the hash of
 * the class's canonical name. The periodic id sits one below the one-shot id, so a class's
 * periodic and one-shot jobs have different ids.
 */
package com.talvato.android.quinoa.lib.jobs;

import android.app.job.JobInfo;
import android.app.job.JobService;
import android.content.ComponentName;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.BundleUtil;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
public final class JobSchedulerTaskHelper {

    public static final long NO_DELAY = 0;
    private static final int CLASS_HASHCODE_TO_JOBID_PERIODIC_OFFSET = 1;

    private JobSchedulerTaskHelper() {
    }

    // We are offsetting the periodic tasks JobIDs by -1 to prevent it from clashing with oneshot tasks.
    static int getPeriodicJobid(Class<? extends JobService> serviceClass) {
        // Java int subtraction wraps, so a hash of Integer.MIN_VALUE gives Integer.MAX_VALUE.
        // getCanonicalName is null for anonymous or local classes, which would throw here.
        return serviceClass.getCanonicalName().hashCode() - CLASS_HASHCODE_TO_JOBID_PERIODIC_OFFSET;
    }

    static int getOneShotJobid(Class<? extends JobService> serviceClass) {
        return serviceClass.getCanonicalName().hashCode();
    }

    /**
     * Period and flex are both the request's interval in milliseconds, so the job may run anywhere
     * within each whole period. The job is persisted across reboots, and its Bundle extras pass
     * through BundleUtil, which drops unsupported value types.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    static JobInfo buildPeriodicTask(SenseJobRequest senseJobRequest, QuinoaContext quinoaContext) {
        String taskName = senseJobRequest.getJobServiceClass().getName();
        int jobId = getPeriodicJobid(senseJobRequest.getJobServiceClass());
        ComponentName component = new ComponentName(quinoaContext.getContext(), taskName);

        return new JobInfo.Builder(jobId, component)
                .setPeriodic(senseJobRequest.getIntervalMs(), senseJobRequest.getIntervalMs())
                .setRequiredNetworkType(senseJobRequest.getNetworkTypeRequired())
                .setRequiresCharging(senseJobRequest.requiresCharging())
                .setExtras(BundleUtil.toPersistableBundle(senseJobRequest.getBundle()))
                .setPersisted(true)
                .build();
    }

    /**
     * Runs once, between half the interval and the full interval: 60000 ms gives a window of 30000
     * to 60000 ms. It takes the periodic job id for the class, so it occupies the same
     * JobScheduler id as that class's periodic job.
     */
    static JobInfo buildDelayedTask(SenseJobRequest senseJobRequest, QuinoaContext quinoaContext) {
        String taskName = senseJobRequest.getJobServiceClass().getName();
        int jobId = getPeriodicJobid(senseJobRequest.getJobServiceClass());
        ComponentName component = new ComponentName(quinoaContext.getContext(), taskName);

        return new JobInfo.Builder(jobId, component)
                .setMinimumLatency(senseJobRequest.getIntervalMs() / 2)
                .setOverrideDeadline(senseJobRequest.getIntervalMs())
                .setRequiredNetworkType(senseJobRequest.getNetworkTypeRequired())
                .setRequiresCharging(senseJobRequest.requiresCharging())
                .setExtras(BundleUtil.toPersistableBundle(senseJobRequest.getBundle()))
                .setPersisted(true)
                .build();
    }

    static JobInfo buildOneShotJobInfo(Class<? extends JobService> jobServiceClass,
                                       PersistableBundle bundle,
                                       QuinoaContext quinoaContext,
                                       boolean requiresNetwork,
                                       boolean requiresCharging) {
        int jobId = getOneShotJobid(jobServiceClass);
        ComponentName component = new ComponentName(quinoaContext.getContext(), jobServiceClass);

        // Zero minimum latency and zero deadline make the job eligible to run as soon as it is
        // scheduled.
        JobInfo.Builder builder = new JobInfo.Builder(jobId, component)
                .setMinimumLatency(NO_DELAY)
                .setOverrideDeadline(NO_DELAY)
                .setExtras(bundle);
        // Without requiresNetwork no network type is set, so the job has no network constraint.
        if (requiresNetwork) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        builder.setRequiresCharging(requiresCharging);

        return builder.build();
    }
}
