package app.config2;

import app.ads.sdk.report.ErrorReporter;

import org.json.JSONException;

/**
 * Writes tracked events into the current report session.
 */
final class ReportLogger {
    private ReportLogger() {
    }

    static boolean log(TrackedEvent event) {
        try {
            return ErrorReporter.record(event.toJson(), null);
        } catch (JSONException e) {
            return false;
        }
    }
}
