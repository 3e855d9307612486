/*
 * Runs SDK tasks scheduled through GcmNetworkManager and also lets callers run the same task right
 * away through an intent. onCreate initializes the SDK, and onInitializeTasks asks the subclass to
 * reinitialize only when the service controller allows it. onRunTask gives each run a fresh id,
 * logs start, skip, result and finish events around the subclass's runTask, and returns failure
 * unless runTask was reached and returned its own code. onStartCommand sends ACTION_INSTANT_RUN
 * intents to an AsyncTask that calls runTask outside GCM's scheduling while holding the same
 * service monitor, so the two kinds of run never overlap.
 */
package com.talvato.android.quinoa.lib;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base GcmTaskService for running SDK tasks
 */
public abstract class BaseGcmTaskService extends GcmTaskService {

    /**
     * Intent action that onStartCommand treats as a request to run the task at once on a
     * background thread, instead of passing the intent on to GcmTaskService.
     */
    public static final String ACTION_INSTANT_RUN = "action_instant_run";

    protected final Tracer tracer = new Tracer(getClass().getSimpleName());
    /**
     * Created lazily by getSdkManager and reused for the life of the service.
     */
    private SdkManager sdkManager;
    /**
     * Written on each onRunTask call inside the monitor on this, and read by logResultRecord and
     * the error records of that run.
     */
    private String jobRunId;

    /**
     * Logs a task event.
     *
     * @param eventType    event type for this logging
     * @param method       the method reporting the event
     * @param jobRunId     the job run identifier
     * @param errorMessage any error message
     */
    private void logRecord(EventTypes eventType, final String method, final String jobRunId, final String errorMessage) {
        // Logging failures go only to the Android log, so they can never change a task's result
        // code.
        try {
            final Map<String, String> nameValuePair = new HashMap<>();
            nameValuePair.put("job_type", "GcmTask");
            nameValuePair.put("job_run_id", jobRunId);
            nameValuePair.put("error_message", errorMessage);

            getGeneralEventLogger().logNoLoc(eventType, this.getClass(), method, nameValuePair);
        } catch (Exception e){
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    @VisibleForTesting
    String generateJobId() {
        // A random UUID per onRunTask call, used as job_run_id in every record of that run.
        return UUID.randomUUID().toString();
    }

    public GeneralEventLogger getGeneralEventLogger() { return GeneralEventLogger.INSTANCE; }

    public QuinoaContext getQuinoaContext() { return new QuinoaContext(getApplicationContext()); }

    public SdkManager getSdkManager() {
        if (sdkManager == null) {
            sdkManager = new SdkManager(getQuinoaContext());
        }
        return sdkManager;
    }

    @VisibleForTesting
    ServiceController getServiceController(QuinoaContext quinoaContext) {
        return ServiceControllerBuilder.build(quinoaContext);
    }

    public UserDataManager getUserDataManager(QuinoaContext quinoaContext) {
        return new UserDataManager(quinoaContext);
    }

    @VisibleForTesting
    void initSense360() {
        Sense360Internal.init(getApplicationContext());
    }

    /**
     * Reads the interval that SdkManager reports for serviceTag, traces it and logs it, and only
     * then calls saveRealServiceStartTime for the same tag.
     */
    public void logInterval(EventTypes eventTypes, final String serviceTag, final String methodTag) {
        final long intervalSinceLastRunMills = getSdkManager().getRealServiceStartInterval(serviceTag);

        final String logMessage = "Elapsed time since last " + serviceTag + " service start: " + intervalSinceLastRunMills;
        tracer.trace(logMessage);
        GeneralEventLogger.INSTANCE.logNoLoc(eventTypes, serviceTag, methodTag, intervalSinceLastRunMills + "");

        getSdkManager().saveRealServiceStartTime(serviceTag);
    }

    @VisibleForTesting
    void logResultRecord(boolean success) {
        try {
            final Map<String, String> nameValuePair = new HashMap<>();
            nameValuePair.put("job_type", "GcmTask");
            nameValuePair.put("job_run_id", jobRunId);
            nameValuePair.put("error_message", null);
            nameValuePair.put("success", Boolean.toString(success));

            getGeneralEventLogger().logNoLoc(EventTypes.SERVICE_RESULT, this.getClass(), "onRunTask", nameValuePair);
        } catch (Exception e){
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization errors are traced and not rethrown, so the service still starts; whether
        // a run proceeds is decided later by the service controller check.
        try {
            initSense360();
        } catch (Exception e) {
            tracer.traceError(e);
        }
    }

    @Override
    public void onDestroy() {
        // Subclass cleanup failures are traced, and super.onDestroy runs in finally so the service
        // is torn down either way.
        try {
            destroyTask();
        } catch (Exception e) {
            tracer.traceError(e);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();

        try {
            final QuinoaContext quinoaContext = getQuinoaContext();
            final ServiceController serviceController = getServiceController(quinoaContext);

            // The subclass's initializeTask is called only while the SDK may run, so a stopped SDK
            // leaves its task uninitialized here.
            if (serviceController.serviceIsAvailableForRunning()) {
                tracer.trace("Reinitializing task: Sense360 service is available for running");
                initializeTask(quinoaContext);
            } else {
                tracer.trace("NOT reinitializing task: Sense360 service is NOT available for running.");
            }
        } catch (Exception e) {
            tracer.traceError(e);
        }
    }

    @Override
    public int onRunTask(TaskParams taskParameters) {
        // Stays RESULT_FAILURE on a skip or whenever runTask throws, so GCM sees those runs as
        // failures.
        int response = GcmNetworkManager.RESULT_FAILURE;

        try {
            tracer.trace("onRunTask");

            // The monitor on this is also taken by the instant-run AsyncTask, so scheduled and
            // instant runs never call runTask at the same time, and jobRunId is written under that
            // lock.
            synchronized (this) {
                final String jobId = generateJobId();
                jobRunId = jobId;
                logRecord(EventTypes.SERVICE_START, "onRunTask", jobId, null);
                final ServiceController serviceController = getServiceController(getQuinoaContext());
                // A task whose tag contains LogDeviceInfoAndCheckSdkState runs even when the SDK
                // is not available to run.
                if (serviceController.serviceIsAvailableForRunning() || taskParameters.getTag().contains("LogDeviceInfoAndCheckSdkState")) {
                    response = runTask(taskParameters);
                    // Only RESULT_SUCCESS counts as success; any other code returned by runTask
                    // logs success as false.
                    logResultRecord(response == GcmNetworkManager.RESULT_SUCCESS);
                    logRecord(EventTypes.SERVICE_FINISH,  "onRunTask", jobId, null);
                } else {
                    logRecord(EventTypes.SERVICE_SKIP, "onRunTask", jobId, null);
                    tracer.traceWarning("Skipping task execution because Sense360 is not available to run.");
                }
            }
        } catch (Exception e) {
            logRecord(EventTypes.SERVICE_ERROR, "onRunTask", jobRunId, e.getMessage());
            tracer.traceError(e);
        } catch (IncompatibleClassChangeError e) {
            logRecord(EventTypes.SERVICE_ERROR, "onRunTask", jobRunId, e.getMessage());
            tracer.traceError(new Exception(e));
        }

        return response;
    }

    @Override
    @CallSuper
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can deliver when it restarts the service, releases this
        // start and asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (ACTION_INSTANT_RUN.equals(intent.getAction())) {
            // The AsyncTask calls stopSelf for this startId when it ends, so this returns without
            // waiting.
            runOnWorkerThread(intent.getExtras(), startId);
            return START_NOT_STICKY;
        } else {
            // All other intents go to GcmTaskService, which dispatches scheduled runs to
            // onRunTask.
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Destroys the task.
     */
    public abstract void destroyTask();

    /**
     * Initializes the task.
     *
     * @param quinoaContext a {@link QuinoaContext}
     */
    public abstract void initializeTask(QuinoaContext quinoaContext);

    /**
     * Runs the task.
     *
     * @param taskParameters the parameters set for this task
     * @return the task result code
     */
    public abstract int runTask(TaskParams taskParameters);

    @VisibleForTesting
    void runOnWorkerThread(Bundle bundle, int startId) {
        // The class's simple name becomes the TaskParams tag, so runTask sees the subclass name as
        // the tag for instant runs.
        String tag = getClass().getSimpleName();
        WorkerAsyncTask workerAsyncTask = new WorkerAsyncTask(bundle, startId, tag, this);
        // Runs on AsyncTask's default serial executor, so instant runs queue one after another
        // with other AsyncTasks in the process.
        workerAsyncTask.execute();
    }

    @VisibleForTesting
    void setJobRunIdForTesting(String jobRunId) {
        this.jobRunId = jobRunId;
    }

    /**
     * Holds the service only weakly so a queued task does not keep it alive; if the service is
     * already gone, nothing runs and stopSelf is not called.
     */
    private static class WorkerAsyncTask extends AsyncTask<Void, Void, Void> {

        private final Tracer tracer = new Tracer(getClass().getSimpleName());
        private final Bundle bundle;
        private final int startId;
        private final String tag;
        private final WeakReference<BaseGcmTaskService> baseGcmTaskServiceRef;

        WorkerAsyncTask(Bundle bundle, int startId, String tag, BaseGcmTaskService baseGcmTaskService) {
            this.bundle = bundle;
            this.startId = startId;
            this.tag = tag;
            baseGcmTaskServiceRef = new WeakReference<>(baseGcmTaskService);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BaseGcmTaskService baseGcmTaskService = baseGcmTaskServiceRef.get();
            if (baseGcmTaskService == null) {
                return null;
            }
            try {
                // Locks the same service monitor that onRunTask takes, so an instant run waits for
                // any scheduled run in progress.
                synchronized (baseGcmTaskServiceRef.get()) {
                    ServiceController serviceController = baseGcmTaskService.getServiceController(baseGcmTaskService.getQuinoaContext());
                    // Unlike onRunTask, there is no tag exception here and no start, skip or
                    // result events are logged; the code that runTask returns is ignored.
                    if (serviceController.serviceIsAvailableForRunning()){
                        baseGcmTaskService.runTask(new TaskParams(tag, bundle));

                    } else {
                        tracer.traceWarning("Skipping task execution because Sense360 is not available to run.");
                    }
                }
            } catch (Exception e) {
                tracer.traceError(e);
            } catch (IncompatibleClassChangeError e) {
                tracer.traceError(new Exception(e));
            } finally {
                // Called in finally so the start from onStartCommand is released even when the run
                // is skipped or throws.
                baseGcmTaskService.stopSelf(startId);
            }
            return null;
        }

    }
}
