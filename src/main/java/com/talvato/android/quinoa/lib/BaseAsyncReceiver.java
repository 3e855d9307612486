package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

/**
 * Base implementation of a Broadcast Receiver which
 * requires async processing
 */
public abstract class BaseAsyncReceiver extends BaseReceiver {

    /**
     * Initializes a new instance of the {@link BaseAsyncReceiver} class.
     *
     * @param name the name of the receiver
     */
    public BaseAsyncReceiver(final String name) {
        super(name);
    }

    @VisibleForTesting
    Thread createWorkerThread(final Context context, final Intent intent, final BroadcastReceiver.PendingResult pendingResult) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locks on the concrete subclass, so runs of one receiver type never overlap,
                    // even across instances.
                    synchronized (BaseAsyncReceiver.this.getClass()) {
                        receiveAsync(context, intent);
                    }
                } catch (Exception e) {
                    // Exceptions are traced rather than rethrown, so finish() still runs.
                    tracer.traceError(e);
                } finally {
                    // Must always run, or the system keeps the broadcast pending until it times
                    // out.
                    pendingResult.finish();
                }
            }
        });
    }

    /**
     * Receives messages and creates an asynchronous task if required.
     *
     * @param context a Context
     * @param intent  an Intent
     */
    @Override
    public void receive(Context context, @NonNull Intent intent) {
        // goAsync() must be called on the main thread before receive returns, so that the
        // broadcast stays alive for the worker thread.
        createWorkerThread(context, intent, goAsync()).start();
    }

    /**
     * Receives async messages.
     *
     * @param context a Context
     * @param intent  an Intent
     */
    @WorkerThread
    public abstract void receiveAsync(Context context, @NonNull Intent intent);
}
