package com.seldara.android.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class IoUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IoUtils() {
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Storage is touched on the worker thread only.
     */
    public static void ensureStorage() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Storage access on the main thread");
        }
    }

    public static File cacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes to a temporary file first, so a broken download never leaves a partial file under
     * the final name.
     */
    public static void writeTo(BufferedSource source, File destination) throws IOException {
        File partial = new File(destination.getPath() + ".part");
        try (BufferedSink sink = Okio.buffer(Okio.sink(partial))) {
            sink.writeAll(source);
        }
        if (!partial.renameTo(destination)) {
            partial.delete();
            throw new IOException("Could not write " + destination);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
