/*
 * Lets subclasses finish their work synchronously on top of the asynchronous worker base: proceed
 * logs a start event, calls work with the stored worker parameters and passes the returned result
 * to setResult.
 */
package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.talvato.android.quinoa.lib.components.EventTypes;

public abstract class BaseSynchronousWorker extends BaseAsynchronousWorker {

    public BaseSynchronousWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    /**
     * Runs on the thread that calls proceed, and whatever it returns becomes the worker's result.
     */
    protected abstract ListenableWorker.Result work(WorkerParameters workerParameters);

    @Override
    protected void proceed() {
        // A failure while logging the start event is only written to the Android log, so work
        // still runs.
        try {
            getGeneralEventLogger().logNoLoc(EventTypes.WORKER_START, getClass(), "proceed", getClass().getSimpleName());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
        ListenableWorker.Result result = work(workerParameters);
        setResult(result);
    }
}
