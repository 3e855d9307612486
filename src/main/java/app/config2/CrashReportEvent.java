/*
 * Builds a crash-reporting event whose data is a JSON string describing a throwable and the thread
 * that created the event.
 */
package app.config2;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportEvent extends TrackedEvent {
    private static final String TAG = ReportLogger.class.getSimpleName();

    public CrashReportEvent(Throwable throwable) {
        // The category and action strings go to TrackedEvent; the payload below is stored in the
        // inherited data field.
        super("crashReporting", "catchEvent");
        JSONObject payload = new JSONObject();
        try {
            payload.put("name", throwable.getClass().getSimpleName());
            payload.put("message", throwable.getMessage());
            payload.put("stack", Log.getStackTraceString(throwable));
            payload.put("thread", Thread.currentThread().getName());
            // data is assigned only after every put succeeds, so a JSONException leaves data as
            // the superclass left it.
            data = payload.toString();
        } catch (JSONException e) {
            // suppress it
        }
    }
}
