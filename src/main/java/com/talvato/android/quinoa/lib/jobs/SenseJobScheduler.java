/*
 * Schedules recurring and one-off background jobs, picking a back end from the running SDK level
 * and two thresholds fixed at construction: legacy delayed JobScheduler jobs, periodic
 * JobScheduler jobs, or GCM network manager tasks. scheduleJob routes a SenseJobRequest; the GCM
 * path consults the per-tag last-run time kept by ScheduledServiceManager to decide on an extra
 * early one-off run. Both JobScheduler paths return early when a matching job is already pending.
 * Instant and single runs follow the same SDK split, and cancelJob clears both back ends.
 */
package com.talvato.android.quinoa.lib.jobs;

import android.app.job.JobInfo;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.PeriodicTask;
import com.talvato.android.quinoa.lib.BaseGcmTaskService;
import com.talvato.android.quinoa.lib.BaseJobService;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.helpers.BundleUtil;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

import java.util.List;

public class SenseJobScheduler {

    private static final Tracer TRACER = new Tracer(SenseJobScheduler.class.getSimpleName());
    /**
     * Serves three roles: the least first-fire delay in seconds that earns a GCM one-off task, the
     * divisor that sets how early that task's window opens, and the delay used by
     * scheduleSingleGcmTask.
     */
    static final int GCM_TASK_START_WINDOW_MULTIPLIER = 5;

    private final QuinoaContext quinoaContext;
    private final GcmNetworkManager gcmNetworkManager;

    /**
     * Factory for periodic services: JobScheduler from API 22 and the periodic JobScheduler API
     * from 24, so levels 22 and 23 take the legacy delayed-job path and lower levels use GCM.
     */
    public static SenseJobScheduler buildForPeriodicServices(QuinoaContext quinoaContext) {
        return new SenseJobScheduler(
                quinoaContext,
                quinoaContext.getGcmNetworkManager(),
                new ScheduledServiceManager(quinoaContext, new TimeHelper()),
                22,
                24);
    }

    /**
     * Factory with both thresholds at Android O, so the legacy range is empty: O and above use the
     * periodic JobScheduler API and anything lower uses GCM tasks.
     */
    public static SenseJobScheduler buildForVisitDetector(QuinoaContext quinoaContext) {
        return new SenseJobScheduler(
                quinoaContext,
                quinoaContext.getGcmNetworkManager(),
                new ScheduledServiceManager(quinoaContext, new TimeHelper()),
                Build.VERSION_CODES.O,
                Build.VERSION_CODES.O);
    }

    private final ScheduledServiceManager scheduledServiceManager;
    /**
     * Lowest SDK level at which any JobScheduler path is used; below it calls fall back to GCM or,
     * for scheduleSingleJob, do nothing.
     */
    private final int minSdkVersionToUseJobScheduler;
    /**
     * Lowest SDK level for the periodic JobScheduler API; levels from the field above up to one
     * below this use the legacy delayed-job path.
     */
    private final int minSdkVersionToUsePeriodicJobScheduler;

    SenseJobScheduler(QuinoaContext quinoaContext,
                      GcmNetworkManager gcmNetworkManager,
                      ScheduledServiceManager scheduledServiceManager,
                      int minSdkVersionToUseJobScheduler,
                      int minSdkVersionToUsePeriodicJobScheduler) {
        this.quinoaContext = quinoaContext;
        this.gcmNetworkManager = gcmNetworkManager;
        this.scheduledServiceManager = scheduledServiceManager;
        this.minSdkVersionToUseJobScheduler = minSdkVersionToUseJobScheduler;
        this.minSdkVersionToUsePeriodicJobScheduler = minSdkVersionToUsePeriodicJobScheduler;
    }

    /**
     * firstFireSecs comes from computeFirstFireInSeconds, which returns 5 or -1: with 5 a one-off
     * task is queued to run soon, with -1 it is skipped; the periodic task is scheduled in either
     * case.
     */
    private void scheduleGcmTaskService(SenseJobRequest request, long firstFireSecs) {
        if (firstFireSecs >= GCM_TASK_START_WINDOW_MULTIPLIER) {
            scheduleOneoffGcmTask(request, firstFireSecs);
        }
        schedulePeriodicGcmTask(request);
    }

    private void scheduleJobWithGcmTask(SenseJobRequest senseJobRequest) {
        long firstFireSeconds = scheduledServiceManager.computeFirstFireInSeconds(
                senseJobRequest.getTag(), senseJobRequest.getIntervalSecs());

        TRACER.trace("Scheduling " + senseJobRequest.getTag() + " GCM task to start in "
                + firstFireSeconds + " secs from now at interval " + senseJobRequest.getIntervalSecs() + " secs");

        scheduleGcmTaskService(senseJobRequest, firstFireSeconds);
    }

    /**
     * Leaves a pending job with the same id and interval untouched, so repeated calls do not
     * restart its period; in any other case schedule replaces the job under that id, and a debug
     * event is logged with the request tag.
     */
    @RequiresApi(api = 24)
    private void scheduleJobWithLatestJobSchedulerApi(SenseJobRequest senseJobRequest) {
        JobInfo periodicJobInfo = JobSchedulerTaskHelper.buildPeriodicTask(senseJobRequest, quinoaContext);

        JobInfo existingJobInfo = quinoaContext.getJobScheduler().getPendingJob(periodicJobInfo.getId());
        if (existingJobInfo != null && existingJobInfo.getIntervalMillis() == periodicJobInfo.getIntervalMillis()) {
            TRACER.trace("Job " + existingJobInfo.getService().getClassName()
                    + " already scheduled with interval " + existingJobInfo.getIntervalMillis() + "ms");
            return;
        }

        quinoaContext.getJobScheduler().schedule(periodicJobInfo);
        TRACER.trace("Scheduling Job " + periodicJobInfo.getService().getClassName()
                + " with latest JobScheduler API with interval " + periodicJobInfo.getIntervalMillis() + "ms");

        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.DEBUG, SenseJobScheduler.class, senseJobRequest.getTag());
    }

    /**
     * The job is a delayed one-shot built from the request and matched against all pending jobs by
     * id, minimum latency and deadline; an exact match ends the call, otherwise the old id is
     * cancelled and the new job scheduled.
     */
    @RequiresApi(api = 22)
    private void scheduleJobWithLegacyJobSchedulerApi(SenseJobRequest senseJobRequest) {
        JobInfo delayedJobInfo = JobSchedulerTaskHelper.buildDelayedTask(senseJobRequest, quinoaContext);

        List<JobInfo> pendingJobs = quinoaContext.getJobScheduler().getAllPendingJobs();
        for (JobInfo pendingJob : pendingJobs) {
            if (delayedJobInfo.getId() == pendingJob.getId()
                    && delayedJobInfo.getMinLatencyMillis() == pendingJob.getMinLatencyMillis()
                    && delayedJobInfo.getMaxExecutionDelayMillis() == pendingJob.getMaxExecutionDelayMillis()) {
                TRACER.trace("Job " + pendingJob.getService().getClassName()
                        +  " already scheduled with min latency " + pendingJob.getMinLatencyMillis()
                        + "ms at deadline " + pendingJob.getMaxExecutionDelayMillis() + "ms");
                return;
            }
        }

        TRACER.trace("Scheduling job " + delayedJobInfo.getService().getClassName()
                + " with legacy JobScheduler API with min latency " + delayedJobInfo.getMinLatencyMillis()
                + "ms at deadline " + delayedJobInfo.getMaxExecutionDelayMillis() + "ms");
        quinoaContext.getJobScheduler().cancel(delayedJobInfo.getId());
        quinoaContext.getJobScheduler().schedule(delayedJobInfo);

        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.DEBUG, SenseJobScheduler.class, senseJobRequest.getTag());
    }

    /**
     * The window closes at firstFireSeconds and opens a fifth earlier, by integer division: 5
     * gives a window from 4 to 5 seconds, 12 gives 10 to 12.
     */
    private void scheduleOneoffGcmTask(SenseJobRequest senseJobRequest, long firstFireSeconds) {
        long startWindow = firstFireSeconds - firstFireSeconds / GCM_TASK_START_WINDOW_MULTIPLIER;
        OneoffTask oneoffTask = GcmNetworkManagerHelper.buildDelayedOneoffTask(
                senseJobRequest.getGcmTaskServiceClass(),
                senseJobRequest.getTag(),
                senseJobRequest.getBundle(),
                startWindow,
                firstFireSeconds,
                senseJobRequest.isUpdateCurrent(),
                senseJobRequest.getNetworkTypeRequired());
        gcmNetworkManager.schedule(oneoffTask);
    }

    private void schedulePeriodicGcmTask(SenseJobRequest senseJobRequest) {
        PeriodicTask periodicTask = GcmNetworkManagerHelper.buildPeriodicTask(
                senseJobRequest.getGcmTaskServiceClass(),
                senseJobRequest.getTag(),
                senseJobRequest.getIntervalSecs(),
                senseJobRequest.isUpdateCurrent(),
                senseJobRequest.getNetworkTypeRequired(),
                senseJobRequest.getBundle());
        gcmNetworkManager.schedule(periodicTask);
    }

    private boolean shouldUseLatestJobSchedulerApi() {
        return Build.VERSION.SDK_INT >= minSdkVersionToUsePeriodicJobScheduler;
    }

    /**
     * Bypasses scheduling by starting the GCM task service directly with the action_instant_run
     * action and the given extras.
     */
    private void triggerInstantGcmTask(Class<? extends BaseGcmTaskService> serviceClass, Bundle bundle) {
        Intent instantIntent = quinoaContext.createIntent(serviceClass);
        instantIntent.setAction("action_instant_run");
        instantIntent.putExtras(bundle);

        TRACER.trace("Triggering " + serviceClass.getSimpleName() + " instantly.");
        quinoaContext.startService(instantIntent);
    }

    /**
     * Converts the extras to a PersistableBundle, as JobInfo needs, and schedules a one-shot job
     * with the wifi and charging needs.
     */
    @RequiresApi(api = 22)
    private void triggerInstantJob(Class<? extends BaseJobService> jobService, Bundle bundle,
                                   boolean isWifiRequired, boolean isChargingRequired) {
        PersistableBundle extras = BundleUtil.toPersistableBundle(bundle);
        JobInfo instantJobInfo = JobSchedulerTaskHelper.buildOneShotJobInfo(jobService, extras,
                quinoaContext, isWifiRequired, isChargingRequired);

        TRACER.trace("Triggering " + instantJobInfo.getService().getClassName() + " instantly.");
        quinoaContext.getJobScheduler().schedule(instantJobInfo);
    }

    /**
     * GCM tasks of the service class are always cancelled; the one-shot and periodic JobScheduler
     * ids for the job service are cancelled too once the SDK reaches the JobScheduler threshold.
     */
    public void cancelJob(Class<? extends BaseJobService> baseJobServiceClass,
                          Class<? extends BaseGcmTaskService> baseTaskServiceClass) {
        gcmNetworkManager.cancelAllTasks(baseTaskServiceClass);

        if (shouldUseAnyJobSchedulerApi()) {
            quinoaContext.getJobScheduler().cancel(JobSchedulerTaskHelper.getOneShotJobid(baseJobServiceClass));
            quinoaContext.getJobScheduler().cancel(JobSchedulerTaskHelper.getPeriodicJobid(baseJobServiceClass));
        }
    }

    /**
     * Routes by SDK level: the legacy range from the JobScheduler threshold up to just below the
     * periodic threshold, then at or above the periodic threshold, and GCM for everything else.
     */
    public void scheduleJob(SenseJobRequest senseJobRequest) {
        if (shouldUseLegacyJobSchedulerApi()) {
            scheduleJobWithLegacyJobSchedulerApi(senseJobRequest);
        } else if (shouldUseLatestJobSchedulerApi()) {
            scheduleJobWithLatestJobSchedulerApi(senseJobRequest);
        } else {
            scheduleJobWithGcmTask(senseJobRequest);
        }
    }

    /**
     * Wraps the arguments in a request with zero interval and no job service, then queues only a
     * one-off GCM task with a window of 4 to 5 seconds.
     */
    public void scheduleSingleGcmTask(Class<? extends BaseGcmTaskService> baseTaskServiceClass,
                                      String tag, Bundle bundle, int networkTypeRequired, boolean isChargingRequired) {
        SenseJobRequest request = new SenseJobRequest(0, false, null, baseTaskServiceClass, tag,
                networkTypeRequired, isChargingRequired, bundle);
        scheduleOneoffGcmTask(request, GCM_TASK_START_WINDOW_MULTIPLIER);
    }

    /**
     * Does nothing below the JobScheduler threshold; there is no GCM fallback here, unlike
     * triggerInstantly.
     */
    public void scheduleSingleJob(Class<? extends BaseJobService> jobService, Bundle bundle,
                                  boolean isWifiRequired, boolean isChargingRequired) {
        if (!shouldUseAnyJobSchedulerApi()) {
            return;
        }

        triggerInstantJob(jobService, bundle, isWifiRequired, isChargingRequired);
    }

    public boolean shouldUseAnyJobSchedulerApi() {
        return Build.VERSION.SDK_INT >= minSdkVersionToUseJobScheduler;
    }

    public boolean shouldUseLegacyJobSchedulerApi() {
        return Build.VERSION.SDK_INT >= minSdkVersionToUseJobScheduler
                && Build.VERSION.SDK_INT < minSdkVersionToUsePeriodicJobScheduler;
    }

    public void triggerInstantly(Class<? extends BaseJobService> jobServiceClass,
                                 Class<? extends BaseGcmTaskService> gcmTaskServiceClass,
                                 Bundle bundle, boolean isWifiRequired, boolean isChargingRequired) {
        if (shouldUseAnyJobSchedulerApi()) {
            triggerInstantJob(jobServiceClass, bundle, isWifiRequired, isChargingRequired);
        } else {
            triggerInstantGcmTask(gcmTaskServiceClass, bundle);
        }
    }
}
