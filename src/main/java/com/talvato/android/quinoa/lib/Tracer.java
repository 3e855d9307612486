package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.util.Log;

import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.errors.ErrorManager;
import com.talvato.android.quinoa.lib.errors.ErrorSettings;
import com.talvato.android.quinoa.lib.errors.ErrorType;

/**
 * Logs the SDK's messages under a tag; errors are also stored by the {@link ErrorManager} for
 * upload once the SDK has been initialised, as far as the config's error level (see
 * {@link ErrorSettings}) keeps them.
 */
public class Tracer {
    private static volatile boolean enabled = BuildConfig.DEBUG;
    private static volatile Context context;
    /** Set while an error is being recorded, so errors raised by the recording aren't recorded. */
    private static final ThreadLocal<Boolean> RECORDING = new ThreadLocal<>();

    private final String tag;

    public Tracer(String tag) {
        this.tag = tag;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /** Set by Sense360Internal.init, so errors can be recorded from anywhere in the SDK. */
    static void setContext(Context appContext) {
        context = appContext;
    }

    public void trace(String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public void traceProductionDebugLog(String message) {
        Log.d(tag, message);
    }

    public void traceWarning(String message) {
        Log.w(tag, message);
    }

    public void traceWarning(String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public void traceError(Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        record(throwable, ErrorType.ERROR);
    }

    public void traceFatal(Throwable throwable) {
        Log.e(tag, "Fatal: " + throwable.getMessage(), throwable);
        record(throwable, ErrorType.FATAL);
    }

    /**
     * Stores the error for upload when the config's error level keeps errors of this type.
     */
    private void record(Throwable throwable, ErrorType type) {
        Context appContext = context;
        if (appContext == null || RECORDING.get() != null) {
            return;
        }
        RECORDING.set(Boolean.TRUE);
        try {
            QuinoaContext quinoaContext = new QuinoaContext(appContext);
            if (new ErrorSettings(new ConfigFileReader()).getLevel(quinoaContext).keeps(type)) {
                new ErrorManager(quinoaContext).recordError(throwable, type);
            }
        } catch (Exception e) {
            Log.e(tag, "Unable to record error", e);
        } finally {
            RECORDING.remove();
        }
    }
}
