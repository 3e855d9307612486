/*
 * Wraps Android logging so that each message is also kept in a shared, size-capped buffer of
 * recent lines. When an error with an exception is logged, that buffer goes to ErrorReporter and
 * is then emptied. Debug and verbose lines reach logcat only when AdConfig enables an ad type,
 * while info, warn and error lines always print. Every public logging method catches its own
 * exceptions, so logging never throws into the caller. appendExceptionTrace flattens a throwable
 * and its cause chain into text lines.
 */
package app.ads.util;

import android.util.Log;

import app.network.AdConfig;
import app.ads.sdk.SdkCore;
import app.ads.sdk.report.ErrorReporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DebugLog {

    /**
     * Most recent messages logged
     **/
    private static final List<String> recentLogs = new CopyOnWriteArrayList<>();

    public static void debug(String title, String message) {
        try {
            record(title, message);
            // The message is buffered before this check, so it is kept for error reports even when
            // debug output is suppressed.
            if (AdConfig.isRewardedEnabled() || AdConfig.isStandardEnabled()) {
                Log.d("AerServ - " + title, message);
            }
        } catch (Exception ignored) {
        }
    }

    public static void debugException(String title, String message, Exception e) {
        try {
            recordException(title, message, recentLogs, e);
            if (AdConfig.isRewardedEnabled() || AdConfig.isStandardEnabled()) {
                Log.d("AerServ - " + title, message, e);
            }
        } catch (Exception ignored) {
        }
    }


    public static void error(String title, String message) {
        try {
            record(title, message);
            Log.e("AerServ - " + title, message);
        } catch (Exception ignored) {
        }
    }


    public static void errorException(String title, String message, Exception e) {
        try {
            // Only the title and message go into the buffer here, not the stack lines; the
            // exception travels to the reporter separately. The clear runs only if reportError
            // returns normally, so the next report starts from an empty buffer.
            record(title, message);
            Log.e("AerServ - " + title, message, e);
            ErrorReporter.reportError(recentLogs, e);
            recentLogs.clear();
        } catch (Exception ignored) {
        }
    }


    public static void info(String title, String message) {
        try {
            record(title, message);
            Log.i("AerServ - " + title, message);
        } catch (Exception ignored) {
        }
    }


    public static void infoException(String title, String message, Exception e) {
        try {
            recordException(title, message, recentLogs, e);
            Log.i("AerServ - " + title, message, e);
        } catch (Exception ignored) {
        }
    }


    public static void appendExceptionTrace(Throwable exception, List<String> log) {
        // Placeholder used in the header line when the throwable has no message.
        String exceptionMessage = "null";

        if (exception.getMessage() != null) {
            exceptionMessage = exception.getMessage();
        }

        try {
            log.add("Exception: " + exception.getClass().getSimpleName() + " - " + exceptionMessage);
        } catch (Exception ignored) {
        }
        try {
            StackTraceElement[] stack = exception.getStackTrace();
            for (StackTraceElement traceElement : stack) {
                log.add(traceElement.getClassName() + "." + traceElement.getMethodName() + " (" + traceElement.getLineNumber() + ")");
            }
        } catch (Exception ignored) {
        }

        Throwable cause = exception.getCause();
        if (cause != null) {
            // Recurses down the cause chain, so a wrapper's frames come first, then a header and
            // frames for each nested cause in turn.
            appendExceptionTrace(cause, log);
        }
    }


    private static void record(String title, String message) {
        // The limit is read on every call, so a changed limit applies from the next message.
        // Example: with a limit of 3 and three entries held, adding a fourth removes index 0,
        // keeping the newest three.
        recentLogs.add(title + " - " + message);
        // Drop the oldest entries until the buffer fits the configured limit
        while (recentLogs.size() > SdkCore.getMaxLogSize()) {
            recentLogs.remove(0);
        }
    }


    private static void recordException(String title, String message, List<String> log, Exception e) {
        record(title, message);
        appendExceptionTrace(e, log);
    }


    public static void verbose(String title, String message) {
        try {
            record(title, message);
            // Verbose output is gated on the standard flag alone, unlike debug, which also accepts
            // the rewarded flag.
            if (AdConfig.isStandardEnabled()) {
                Log.v("AerServ - " + title, message);
            }
        } catch (Exception ignored) {
        }
    }


    public static void warn(String title, String message) {
        try {
            record(title, message);
            Log.w("AerServ - " + title, message);
        } catch (Exception ignored) {
        }
    }


    public static void warnException(String title, String message, Exception e) {
        try {
            recordException(title, message, recentLogs, e);
            Log.w("AerServ - " + title, message, e);
        } catch (Exception ignored) {
        }
    }
}
