package app.reports.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Report sessions queue up in SQLite in order; logs and crashes append to their row. */
@RunWith(RobolectricTestRunner.class)
public class ReportsQueueTest {

    @Test
    public void queuesSessionsInOrderAndAppendsToThem() throws Exception {
        ReportsQueue queue = new ReportsQueue(RuntimeEnvironment.getApplication()).open();
        long first = queue.insertSession(new ReportSession("g1", "site", "app", null, null));
        long second = queue.insertSession(new ReportSession("g2", "site", "app", "1.0", "UA"));
        assertTrue(queue.addLog(first, new JSONObject().put("message", "one")));
        assertTrue(queue.addLog(first, new JSONObject().put("message", "two")));
        assertTrue(queue.addCrash(second, new JSONObject().put("name", "Boom")));
        assertFalse("no such row", queue.addLog(99, new JSONObject()));

        Cursor cursor = queue.getAllReports();
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("g1", cursor.getString(0));
        assertEquals("", cursor.getString(5));
        assertEquals("android", cursor.getString(8));
        assertEquals("[{\"message\":\"one\"},{\"message\":\"two\"}]", cursor.getString(9));
        assertEquals("[]", cursor.getString(10));
        cursor.moveToNext();
        assertEquals("[{\"name\":\"Boom\"}]", cursor.getString(10));
        cursor.close();

        assertTrue(queue.removeReport(first));
        assertFalse(queue.removeReport(first));
        cursor = queue.getAllReports();
        assertEquals(1, cursor.getCount());
        cursor.close();
        queue.close();
    }
}
