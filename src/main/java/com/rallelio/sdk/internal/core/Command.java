package com.rallelio.sdk.internal.core;

import com.rallelio.sdk.internal.util.ButtonLog;

/**
 * A unit of work run off the main thread: its result, or its failure, goes to the listener.
 */
public abstract class Command<T> implements Runnable {

    private static final String TAG = "Command";

    private final FailableReceiver<T> listener;

    protected Command(final FailableReceiver<T> listener) {
        this.listener = listener;
    }

    /**
     * Names the command in logs.
     */
    public abstract String key();

    public abstract T execute() throws Exception;

    @Override
    public final void run() {
        final T result;
        try {
            result = execute();
        } catch (Exception e) {
            ButtonLog.warn(TAG, key() + " failed", e);
            listener.onError();
            return;
        }
        listener.onResult(result);
    }
}
