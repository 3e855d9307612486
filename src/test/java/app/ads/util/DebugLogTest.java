package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.TestServer;
import app.ads.sdk.SdkCore;
import app.config2.CrashReportEvent;
import app.config2.Monitor;
import app.network.AdConfig;
import app.reports.queue.ReportsQueue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug log buffer goes into a crash report in the session's row of the reports queue. */
@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @Test
    public void errorsAreReportedWithTheRecentLogThenTheBufferStartsAgain() throws Exception {
        try (TestServer server = new TestServer()) {
            AdConfig.setBaseUrl(server.url());
            SdkCore.initialize(RuntimeEnvironment.getApplication(), "site-4", null);
        }
        DebugLog.debug("Loader", "loading ad 1");
        DebugLog.errorException("Loader", "ad 1 failed", new IllegalStateException("no fill"));
        DebugLog.errorException("Loader", "ad 2 failed", new RuntimeException("wrapped", new IllegalStateException()));
        Monitor.getInstance().report(new CrashReportEvent(new ArithmeticException("tracker")));

        ReportsQueue queue = new ReportsQueue(RuntimeEnvironment.getApplication()).open();
        Cursor cursor = queue.getAllReports();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(SdkCore.getSessionId(), cursor.getString(0));
        assertEquals("site-4", cursor.getString(3));
        JSONArray logs = new JSONArray(cursor.getString(9));
        JSONArray crashes = new JSONArray(cursor.getString(10));
        cursor.close();
        queue.close();

        assertTrue(logs.toString(), logs.getJSONObject(logs.length() - 3).getString("message").endsWith("Loader - loading ad 1"));
        assertEquals("Loader - ad 1 failed", logs.getJSONObject(logs.length() - 2).getString("message"));
        assertEquals("the first report cleared the buffer", "Loader - ad 2 failed",
                logs.getJSONObject(logs.length() - 1).getString("message"));
        assertEquals(3, crashes.length());
        assertEquals("IllegalStateException", crashes.getJSONObject(0).getString("name"));
        assertEquals("no fill", crashes.getJSONObject(0).getString("message"));
        assertTrue(crashes.getJSONObject(1).getJSONArray("stack").toString().contains("Exception: IllegalStateException - null"));
        assertEquals("crashReporting", crashes.getJSONObject(2).getString("component"));
        assertTrue(crashes.getJSONObject(2).getString("data").contains("ArithmeticException"));
    }
}
