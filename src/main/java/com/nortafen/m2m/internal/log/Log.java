/*
 * Static facade for SDK logging: its static methods forward to defaultLogger, while code that
 * wants another behaviour calls one of the named LogI instances directly. logLevels holds per-tag
 * minimum priorities that LogI.isLoggable consults, and tags missing from it default to 2. Only
 * forcedLogger is built with alwaysLog set to true. Creating these instances when the class loads
 * plants the logcat Timber tree once.
 */
package com.nortafen.m2m.internal.log;

import com.nortafen.m2m.internal.network.OkNetworkTask;

import java.util.HashMap;

public class Log {
    /**
     * Values are Android priority numbers; 2 lets every level from verbose upward through for
     * these tags.
     */
    public static final HashMap<String, Integer> logLevels = new HashMap<String, Integer>() {{
        put("inmarket.BLESTATE", 2);
        put("inmarket.M2M", 2);
        put("SOWRITEST", 2);
        put("M2M-Network", 2);
        put("inmarket." + OkNetworkTask.class.getSimpleName(), 2);
        put("inmarket.MONITORING",2);
        put("inmarket.RANGING",2);
        put("inmarket.FERALBEACON", 2);
    }};

    public static final HashMap<String, Boolean> enabledTags = new HashMap<String, Boolean>();
    private static boolean enabled = true;

    private static StringBuilder buffer = new StringBuilder();

    private static long maxBufferSize = 32768;

    public static final LogI defaultLogger = new LogI(false);
    public static final LogI fallbackLogger = new LogI(false);
    public static final LogI traceLogger = new LogI( false);
    public static final LogI infoLogger = new LogI(false);
    public static final LogI forcedLogger = new LogI(true);
    /** The names the SDK's callers use for the loggers above. */
    public static final LogI sdkLogger = defaultLogger, logger = defaultLogger, publicLog = forcedLogger;
    /**
     * These aliases are the same instances, so verboseLogger behaves exactly like traceLogger and
     * normalLogger exactly like infoLogger.
     */
    public static final LogI verboseLogger = traceLogger, normalLogger = infoLogger;

    public static void debug(String logTag, String logMessage) {
        defaultLogger.debug(logTag, logMessage);
    }

    public static void error(String logTag, String logMessage) {
        defaultLogger.error(logTag, logMessage);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        defaultLogger.errorWithThrowable(tag, msg, tr);
    }

    public static void info(String logTag, String logMessage) {
        defaultLogger.info(logTag, logMessage);
    }

    public static void verbose(String logTag, String logMessage) {
        defaultLogger.verbose(logTag, logMessage);
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable tr) {
        defaultLogger.verboseWithThrowable(tag, msg, tr);
    }

    public static void warn(String logTag, String logMessage) {
        defaultLogger.warn(logTag, logMessage);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        defaultLogger.warn(tag, msg);
    }
}
