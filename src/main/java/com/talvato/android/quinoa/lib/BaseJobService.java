package com.talvato.android.quinoa.lib;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceSchedulerBuilder;
import com.talvato.android.quinoa.lib.jobs.SenseJobScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Only API 22 and above can run this job service, so every subclass is limited to that range too.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
public abstract class BaseJobService extends JobService {
    /**
     * The trace tag comes from the concrete subclass's simple name, so each job logs under its own
     * name.
     */
    protected final Tracer tracer;
    /**
     * Set freshly in every onStartJob and read by later log records, so they share one id until
     * the next start replaces it.
     */
    private String jobRunId;
    private SdkManager sdkManager;

    /**
     * @return a Service Controller to interact with software-based service state
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    /**
     * @return the latest configuration or null if not available
     */
    @Nullable
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public SensorConfigSettings loadConfig() {
        // A null status result leads to a null return instead of an exception, so callers must
        // handle a missing config.
        ConfigSettingsStatusResult configSettingsStatusResult = ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
        return configSettingsStatusResult != null ? configSettingsStatusResult.getSensorConfigSettings() : null;
    }

    public BaseJobService() {
        // getClass() already gives the subclass here, even though this runs in the base
        // constructor.
        tracer = new Tracer(getClass().getSimpleName());
    }

    /**
     * The job_run_id and error_message values may be null. Any failure in logging goes only to
     * logcat, so a logging fault never breaks the job lifecycle.
     */
    private void logRecord(@NonNull EventTypes eventType, @NonNull String action, @Nullable String jobRunId, @Nullable String errorMessage) {
        try {
            Map<String, String> additionalInformation = new HashMap<>();
            additionalInformation.put("job_type", "JobService");
            additionalInformation.put("job_run_id", jobRunId);
            additionalInformation.put("error_message", errorMessage);
            getGeneralEventLogger().logNoLoc(eventType, getClass(), action, additionalInformation);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    /**
     * Reschedule this job based on its configuration in the job service - ie the next interval for checking for more work
     *
     * @param jobParams the job parameters of this job
     */
    protected abstract void rescheduleSelf(JobParameters jobParams);

    /**
     * Perform the main work that this job needs to carry out
     *
     * @param jobParams the job parameters of this job
     */
    protected abstract void doWork(JobParameters jobParams);

    /**
     * Add logic for stopping work which has been initiated in {@link BaseJobService#doWork(JobParameters)}
     *
     * @param jobParams the job parameters of this job
     */
    protected abstract boolean stopWork(JobParameters jobParams);

    /**
     * Allows for initialization of any required infrastructure for the job
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Init failures are traced and not rethrown, so the service still gets created and
            // onStartJob is still called.
            initSense360();
        } catch (Exception e) {
            tracer.traceError(e);
        }
    }

    @VisibleForTesting
    void initSense360() {
        Sense360Internal.init(getApplicationContext());
    }

    /**
     * Executes doWork by wrapping the call in a new thread
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        tracer.trace("onStartJob");

        try {
            // A new UUID per start tags every event of this run, from start through finish, skip
            // or error.
            jobRunId = generateJobId();
            logRecord(EventTypes.SERVICE_START, "onStartJob", jobRunId, null);

            // The work runs off the main thread. Returning true tells the scheduler the job is
            // still running until jobFinished is called.
            new Thread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
                @Override
                public void run() {
                    execute(params);
                }
            }).start();

            // From here on, the job is only released by jobFinished or by the system stopping it.
            return true;
        } catch (Exception e) {
            logRecord(EventTypes.SERVICE_ERROR, "onStartJob", jobRunId, e.getMessage());
            tracer.traceError(e);
        }

        // false is returned only when setup threw before the thread started, which tells the
        // scheduler there is no pending work.
        return false;
    }

    @VisibleForTesting
    void execute(JobParameters params) {
        try {
            // This runs on the worker thread started in onStartJob, not on the main thread.
            ServiceController serviceController = getServiceController(getQuinoaContext());
            // Skipping a single job run is ok - ie an update job but we might still want to know whether the device is charging etc
            // so allow that to still happen
            if (!serviceController.serviceIsAvailableForRunning() && !params.getExtras().containsKey("LogDeviceInfoAndCheckSdkState")) {
                logRecord(EventTypes.SERVICE_SKIP, "execute", jobRunId, null);
                jobFinished(params, false);
                tracer.traceWarning("Skipping task execution because Sense360 is not available to run.");
            } else {
                // With the legacy scheduler API, the next run is queued before doWork, so a
                // failure in doWork does not drop the schedule.
                if (SenseJobScheduler.buildForPeriodicServices(getQuinoaContext()).shouldUseLegacyJobSchedulerApi()) {
                    rescheduleSelf(params);
                }
                // doWork is responsible for calling jobFinished on success. This method only calls
                // it on skip or error.
                doWork(params);
                logRecord(EventTypes.SERVICE_FINISH, "execute", jobRunId, null);
            }
        } catch (IncompatibleClassChangeError e) {
            logRecord(EventTypes.SERVICE_ERROR, "execute", jobRunId, e.getMessage());
            tracer.traceError(new Exception(e));
            jobFinished(params, false);
        } catch (Exception e) {
            logRecord(EventTypes.SERVICE_ERROR, "execute", jobRunId, e.getMessage());
            tracer.traceError(e);
            jobFinished(params, false);
        }
    }

    /**
     * Performs work to stop anything that is required
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        tracer.trace("onStopJob");

        try {
            // The stop is logged under the run id of the most recent start.
            logRecord(EventTypes.SERVICE_DESTROY, "onStopJob", jobRunId, null);
            // The return value of stopWork decides whether the scheduler reschedules this job.
            return stopWork(jobParameters);
        } catch (Exception e) {
            logRecord(EventTypes.SERVICE_ERROR, "onStopJob", jobRunId, e.getMessage());
            tracer.traceError(e);
            return false;
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public PeriodicServiceScheduler createPeriodicServiceScheduler() {
        return PeriodicServiceSchedulerBuilder.build(getQuinoaContext());
    }

    /**
     * Log an interval since the last triggers for a particular service - useful
     * to track normal reactive data collection triggers such as Location
     *
     * @param eventType   the type of event that occurred that caused a trigger
     * @param serviceName the service that the trigger is for
     * @param action      the action that triggered the data collection
     */
    public void logInterval(EventTypes eventType, String serviceName, String action) {
        // The interval is read before the new start time is saved, so it measures the gap since
        // the previous start.
        long timeSinceLastStart = getSdkManager().getRealServiceStartInterval(serviceName);
        tracer.trace("Elapsed time since last " + serviceName + " service start: " + timeSinceLastStart);
        // The interval is sent as a decimal string.
        GeneralEventLogger.INSTANCE.logNoLoc(eventType, serviceName, action, timeSinceLastStart + "");
        getSdkManager().saveRealServiceStartTime(serviceName);
    }

    @VisibleForTesting
    String generateJobId() {
        return UUID.randomUUID().toString();
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public QuinoaContext getQuinoaContext() {
        return new QuinoaContext(getApplicationContext());
    }

    public GeneralEventLogger getGeneralEventLogger() {
        return GeneralEventLogger.INSTANCE;
    }

    /**
     * @return an instance of a {@link SdkManager}
     */
    public SdkManager getSdkManager() {
        // Created lazily and cached for the life of this service instance.
        if (sdkManager == null) {
            sdkManager = new SdkManager(getQuinoaContext());
        }

        return sdkManager;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void logResultRecord(boolean success) {
        try {
            Map<String, String> additionalInformation = new HashMap<>();
            additionalInformation.put("job_type", "JobService");
            additionalInformation.put("job_run_id", jobRunId);
            additionalInformation.put("error_message", null);
            // Logged as "true" or "false" under the doWork action, with the current jobRunId.
            additionalInformation.put("success", Boolean.toString(success));
            getGeneralEventLogger().logNoLoc(EventTypes.SERVICE_RESULT, getClass(), "doWork", additionalInformation);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    @VisibleForTesting
    void setJobRunIdForTesting(String jobRunId) {
        this.jobRunId = jobRunId;
    }
}
