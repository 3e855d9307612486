package a1.c.a.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import app.TestServer;
import app.network.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GET and POST tasks against a local server hand their result to the callback. */
@RunWith(RobolectricTestRunner.class)
public class HttpTasksTest {
    private final List<String> results = new ArrayList<>();
    private final HttpCallback callback = new HttpCallback() {
        @Override
        public void onSuccess(String url, int code, Map<String, List<String>> header, String body) {
            results.add(code + " " + body);
        }

        @Override
        public void onFailure(String url, int code) {
            results.add("failed " + code);
        }
    };

    private void run(AsyncTask<?, ?, ?> task) throws Exception {
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getTaskReadsTheBodyOf200Only() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/ad", 200, "<vast/>").answer("/gone", 404, "no").answer("/made", 201, "new");
            AdConfig.setBaseUrl(server.url());
            run(new HttpGetTask(AdConfig.getBaseUrl() + "ad", callback).execute());
            run(new HttpGetTask(AdConfig.getBaseUrl() + "gone", callback).execute());
            run(new HttpGetTask(AdConfig.getBaseUrl() + "made", callback).execute());
            run(new HttpGetTask("x", callback).execute());
            assertEquals("GET /ad", server.next().method + " " + server.requests.get(0).uri);
        }
        assertEquals("[200 <vast/>, failed 404, failed 201, failed 0]", results.toString());
    }

    @Test
    public void postTaskSendsJsonAndReportsAnyOutcome() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/event", 202, "{\"a\":1}\n{\"b\":2}\n").answer("/broken", 500, "")
                    .answer("/slow", 200, "late", 1500);
            AdConfig.setBaseUrl(server.url());
            run(new HttpPostTask(AdConfig.getBaseUrl() + "event", "{\"ev\":\"click\"}", 2000, callback).execute());
            run(new HttpPostTask(AdConfig.getBaseUrl() + "broken", null, 2000, callback).execute());
            run(new HttpPostTask(AdConfig.getBaseUrl() + "slow", "{}", 300, callback).execute());
            TestServer.Request first = server.next();
            assertEquals("POST /event {\"ev\":\"click\"}", first.method + " " + first.uri + " " + first.body);
        }
        assertEquals("[202 {\"a\":1}{\"b\":2}, failed 500, failed 10001]", results.toString());
    }
}
