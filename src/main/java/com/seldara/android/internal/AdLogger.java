package com.seldara.android.internal;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's log and its one worker thread, where network and storage work runs in order.
 */
public final class AdLogger {
    private static final String TAG = "SeldaRa";

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "seldara-worker");
        thread.setDaemon(true);
        return thread;
    });

    private AdLogger() {
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
