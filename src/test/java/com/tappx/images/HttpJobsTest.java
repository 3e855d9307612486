package com.tappx.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.TestServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ping request and time sync against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {

    private TestServer server;

    @Before
    public void startServer() throws IOException {
        server = new TestServer().answer("/missing", 404, "no").answer("/ts", 200, "line1\nline2\n");
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void pingSendsOneGetAndReportsSuccess() {
        Exception[] failure = new Exception[1];
        boolean[] done = new boolean[1];
        new PingRequest(server.url() + "ping?ev=1", response -> done[0] = true, e -> failure[0] = e).execute();

        assertTrue(done[0]);
        assertNull(failure[0]);
        assertEquals(1, server.requests.size());
        assertEquals("GET /ping?ev=1", server.requests.get(0).method + " " + server.requests.get(0).uri);
    }

    @Test
    public void pingErrorIsReportedWithoutRetry() {
        Exception[] failure = new Exception[1];
        new PingRequest(server.url() + "missing", response -> { }, e -> failure[0] = e).execute();

        assertNotNull(failure[0]);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void timeSyncDownloadsAndFallsBackToDeviceTime() throws IOException {
        TimeSync sync = new TimeSync();
        assertEquals("line1line2", sync.download(server.url() + "ts"));

        // The time server's URL stays encoded, so the device's time in seconds is used.
        long now = System.currentTimeMillis() / 1000L;
        long timestamp = Long.parseLong(sync.getTimestamp());
        assertTrue(Math.abs(timestamp - now) <= 1);
    }
}
