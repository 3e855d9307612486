/*
 * Runs one error upload as a WorkManager job. Each call to work builds a new ErrorUploadingTask
 * with a new ErrorManager, DeviceServices, user data manager and scheduling manager on the
 * worker's Quinoa context, runs its uploadErrors and reports success.
 */
package com.talvato.android.quinoa.lib.errors.upload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.BaseSynchronousWorker;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.ScheduledServiceManager;

/**
 * Worker launched that wraps an {@link ErrorUploadingTask} for a single execution
 */
public class ErrorUploadingWorker extends BaseSynchronousWorker {

    public static final String TAG = "ErrorUploadingWorker";

    public ErrorUploadingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @VisibleForTesting
    ErrorManager getErrorManager(QuinoaContext quinoaContext) {
        return new ErrorManager(quinoaContext);
    }

    /**
     * Dependencies are created anew on every call, so nothing carries over between runs except
     * what those objects persist themselves.
     */
    @VisibleForTesting
    ErrorUploadingTask getErrorUploadingTask() {
        return new ErrorUploadingTask(getErrorManager(getQuinoaContext()),
                new DeviceServices(getQuinoaContext()),
                getUserDataManager(getQuinoaContext()),
                tracer,
                getScheduledServiceManager(getQuinoaContext()),
                getQuinoaContext());
    }

    @VisibleForTesting
    ScheduledServiceManager getScheduledServiceManager(QuinoaContext quinoaContext) {
        return new ScheduledServiceManager(quinoaContext, new TimeHelper());
    }

    @NonNull
    @Override
    protected ListenableWorker.Result work(WorkerParameters workerParams) {
        getErrorUploadingTask().uploadErrors();
        // Success is returned whatever the upload did, so WorkManager never retries this job
        // because an upload was skipped or failed.
        return ListenableWorker.Result.success();
    }
}
