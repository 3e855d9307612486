package app.ads.sdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.ads.sdk.SdkCore;
import app.ads.util.AdvertisingInfo;
import app.ads.util.DebugLog;
import app.config.enums.ErrorType;
import app.reports.queue.ReportSession;
import app.reports.queue.ReportsQueue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores crash reports, with the log lines that led to them, in the current SDK session's row of
 * the reports queue. Nothing is stored before SdkCore is initialized.
 */
public class ErrorReporter {
    private static long sessionRow = -1;

    public static void reportError(List<String> logs, Exception exception) throws Exception {
        List<String> trace = new ArrayList<>();
        DebugLog.appendExceptionTrace(exception, trace);
        JSONObject crash = new JSONObject()
                .put("name", exception.getClass().getSimpleName())
                .put("message", exception.getMessage())
                .put("stack", new JSONArray(trace));
        record(crash, new ArrayList<>(logs));
    }

    public static void report(ErrorType type) {
        try {
            record(new JSONObject().put("type", type.name()), null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends the log lines and then the crash (either may be null) to the session's row.
     * @return true once stored
     */
    public static synchronized boolean record(JSONObject crash, List<String> logs) {
        Context context = SdkCore.getContext();
        if (context == null) {
            return false;
        }
        ReportsQueue queue = null;
        try {
            queue = new ReportsQueue(context).open();
            boolean stored = append(queue, crash, logs);
            if (!stored) {
                // the session's row was sent and removed, or not written yet
                sessionRow = queue.insertSession(newSession(context));
                stored = append(queue, crash, logs);
            }
            return stored;
        } catch (Exception e) {
            return false;
        } finally {
            if (queue != null) {
                queue.close();
            }
        }
    }

    private static boolean append(ReportsQueue queue, JSONObject crash, List<String> logs) throws Exception {
        if (sessionRow < 0) {
            return false;
        }
        boolean stored = true;
        if (logs != null) {
            for (String line : logs) {
                stored &= queue.addLog(sessionRow, new JSONObject().put("message", line));
            }
        }
        if (crash != null) {
            stored &= queue.addCrash(sessionRow, crash);
        }
        return stored;
    }

    private static ReportSession newSession(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return new ReportSession(SdkCore.getSessionId(), SdkCore.getSiteId(), context.getPackageName(),
                info.versionName, AdvertisingInfo.getCachedString());
    }
}
