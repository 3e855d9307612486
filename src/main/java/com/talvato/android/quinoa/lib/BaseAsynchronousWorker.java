/*
 * Adapts WorkManager's ListenableWorker so subclasses can finish their work on their own thread
 * and report it later. startWork gives the run a fresh id, initializes the SDK and logs a create
 * event, then starts a new thread that calls execute. execute asks the service controller and
 * either calls the subclass's proceed or completes with failure. The future returned to
 * WorkManager is the single settableFuture field, and only setResult completes it, after logging a
 * result record and a finish event. A subclass's proceed must therefore call setResult itself once
 * its work ends, or the future stays pending.
 */
package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerWorker;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Base work task that runs in the background
 */
public abstract class BaseAsynchronousWorker extends ListenableWorker {

    /*---------------------------------------------------------------------------------------------
     * PUBLIC CONSTANTS
     *-------------------------------------------------------------------------------------------*/
    public static final String BACKGROUND_WORKER_TAG = "sense360_background_worker";
    public static final String FOREGROUND_WORKER_TAG = "sense360_foreground_worker";



    /**
     * Named after the runtime subclass, so traces show the concrete worker rather than this base
     * class.
     */
    protected final Tracer tracer = new Tracer(getClass().getSimpleName());
    /**
     * Created lazily by getSdkManager and then reused for the life of this worker instance.
     */
    private SdkManager sdkManager;
    protected WorkerParameters workerParameters;
    /**
     * The future that startWork hands to WorkManager; setResult is the only place that completes
     * it.
     */
    private final SettableFuture<Result> settableFuture;
    /**
     * Null until startWork runs, so any record logged before then carries a null work_run_id.
     */
    private String workRunId;

    /**
     * Initialize a new instance of {@link BaseAsynchronousWorker}
     *
     * @param context The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public BaseAsynchronousWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.workerParameters = workerParams;
        settableFuture = SettableFuture.create();
    }

    /**
     * Builds the payload shared by the lifecycle events: job type, this run's id, the WorkManager
     * id and an optional error message, which is null for non-error events. Any failure while
     * logging goes to the Android log and is swallowed, so logging cannot break the start, skip or
     * finish paths.
     */
    private void logRecord(EventTypes eventTypes, final String method, final String errorMessage) {
        try {
            final Map<String, String> nameValuePair = new HashMap<>();
            nameValuePair.put("job_type", "WorkManager");
            nameValuePair.put("work_run_id", getWorkRunId());
            nameValuePair.put("workId", getWorkId());
            nameValuePair.put("error_message", errorMessage);

            getGeneralEventLogger().logNoLoc(eventTypes, this.getClass(), method, nameValuePair);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    private void runStartWork() {
        try {
            initSense360();
            logRecord(EventTypes.WORKER_CREATE, "startWork", null);
            // execute runs on its own thread so startWork can return the future at once instead of
            // blocking on the service check and proceed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BaseAsynchronousWorker.this.execute();
                }
            }).start();
        } catch (Exception e) {
            // If init or logging throws, execute never runs, so the future is completed here.
            tracer.traceError(e);
            setResult(Result.failure());
        }
    }

    /**
     * Creates a {@link SettableFuture<Result>}
     */
    @VisibleForTesting
    SettableFuture<Result> createSettableBuilder() {
        return SettableFuture.create();
    }

    /**
     * Executes asynchronous operations
     */
    @VisibleForTesting
    void execute() {
        try {
            final ServiceController serviceController = getServiceController(getQuinoaContext());
            // Work is skipped when the SDK is not available to run, except for workers tagged with
            // the location permission checker's tag, which run either way.
            if (!serviceController.serviceIsAvailableForRunning() && !getWorkerTags().contains(LocationPermissionCheckerWorker.TAG)) {
                logRecord(EventTypes.WORKER_SKIP, "startWork", null);
                tracer.traceWarning("Skipping task execution because Sense360 is not available to run.");
                // Completing with failure here means WorkManager sees the skip as a failed run.
                setResult(Result.failure());
            } else {
                proceed();
            }
        } catch (Exception e) {
            // Exceptions thrown synchronously by proceed also land here, so a subclass that throws
            // still has its future completed with failure.
            logRecord(EventTypes.WORKER_ERROR, "startWork", e.getMessage());
            tracer.traceError(e);
            setResult(Result.failure());
        }
    }

    @VisibleForTesting
    String generateWorkRunId() {
        // A new random UUID on each startWork call, so every run gets its own id alongside the
        // workId, which comes from the WorkManager request.
        return UUID.randomUUID().toString();
    }

    public GeneralEventLogger getGeneralEventLogger() { return GeneralEventLogger.INSTANCE; }

    @VisibleForTesting
    public QuinoaContext getQuinoaContext() { return new QuinoaContext(getApplicationContext()); }

    public SdkManager getSdkManager() {
        if (sdkManager == null) {
            sdkManager = new SdkManager(getQuinoaContext());
        }
        return sdkManager;
    }

    /**
     * Gets the latest configuration settings
     *
     * @return a SensorConfigSettings class
     */
    @Nullable
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED )
    public SensorConfigSettings loadConfig() {
        // Returns null when the provider has no status result, so callers must handle a missing
        // configuration.
        final ConfigSettingsStatusResult configSettingsStatusResult =
                ConfigProvider.INSTANCE.getConfigSettingsStatusResult();

        SensorConfigSettings sensorConfigSettings = null;

        if (configSettingsStatusResult != null) {
            sensorConfigSettings = configSettingsStatusResult.getSensorConfigSettings();
        }

        return sensorConfigSettings;
    }

    @VisibleForTesting
    public ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    public UserDataManager getUserDataManager(QuinoaContext quinoaContext) {
        return new UserDataManager(quinoaContext);
    }

    @VisibleForTesting
    String getWorkId() {
        return workerParameters.getId().toString();
    }

    @VisibleForTesting
    String getWorkRunId() { return workRunId; }

    @VisibleForTesting
    Set<String> getWorkerTags() {
        return getTags();
    }

    @VisibleForTesting
    public void initSense360() {
        Sense360Internal.init(getApplicationContext());
    }

    /**
     * Reads the interval that SdkManager reports for serviceTag, traces it and logs it as an event
     * without a location, and only then calls saveRealServiceStartTime for the same tag.
     */
    public void logInterval(EventTypes eventTypes, final String serviceTag, final String methodTag) {
        final long intervalSinceLastRunMills = getSdkManager().getRealServiceStartInterval(serviceTag);

        final String logMessage = "Elapsed time since last " + serviceTag + " service start: " + intervalSinceLastRunMills;
        tracer.trace(logMessage);
        GeneralEventLogger.INSTANCE.logNoLoc(eventTypes, serviceTag, methodTag, intervalSinceLastRunMills + "");

        getSdkManager().saveRealServiceStartTime(serviceTag);
    }

    /**
     * Called on the execute thread only when the SDK may run or the permission-checker tag is
     * present; implementations must end by calling setResult, since nothing else completes the
     * future.
     */
    protected abstract void proceed();

    @VisibleForTesting
    void logResultRecord(boolean success) {
        try {
            final Map<String, String> nameValuePair = new HashMap<>();
            nameValuePair.put("job_type", "WorkManager");
            nameValuePair.put("workId", getWorkId());
            nameValuePair.put("work_run_id", getWorkRunId());
            nameValuePair.put("error_message", null);
            nameValuePair.put("success", Boolean.toString(success));

            getGeneralEventLogger().logNoLoc(EventTypes.WORKER_RESULT, this.getClass(), "doWork", nameValuePair);
        } catch (Exception e){
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    public void setResult(Result result) {
        // Success is read from the Result's string form: a success result prints starting with
        // "Success", while failure and retry results do not, so both count as unsuccessful.
        final boolean success = result.toString().startsWith("Success");
        logResultRecord(success);
        logRecord(EventTypes.WORKER_FINISH, "setResult", null);
        // The future is set after both log calls, so the result and finish events are written
        // before WorkManager is notified; a second call leaves an already completed future
        // unchanged.
        settableFuture.set(result);
    }

    /**
     * Starts asynchronous work
     *
     * @return a future that receives the result once the work is done
     */
    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The run id is assigned before runStartWork so the create event and every later record
        // carry it.
        workRunId = generateWorkRunId();
        runStartWork();
        return settableFuture;
    }

}
