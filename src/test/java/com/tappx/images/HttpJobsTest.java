package com.tappx.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ping request and time sync against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "line1\nline2\n".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200,
                    body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void pingSendsOneGetAndReportsSuccess() {
        Exception[] failure = new Exception[1];
        boolean[] done = new boolean[1];
        new PingRequest(base + "/ping?ev=1", response -> done[0] = true, e -> failure[0] = e).execute();

        assertTrue(done[0]);
        assertNull(failure[0]);
        assertEquals(List.of("GET /ping?ev=1"), requests);
    }

    @Test
    public void pingErrorIsReportedWithoutRetry() {
        Exception[] failure = new Exception[1];
        new PingRequest(base + "/missing", response -> { }, e -> failure[0] = e).execute();

        assertNotNull(failure[0]);
        assertEquals(1, requests.size());
    }

    @Test
    public void timeSyncDownloadsAndFallsBackToDeviceTime() throws IOException {
        TimeSync sync = new TimeSync();
        assertEquals("line1line2", sync.download(base + "/ts"));

        // The time server's URL stays encoded, so the device's time in seconds is used.
        long now = System.currentTimeMillis() / 1000L;
        long timestamp = Long.parseLong(sync.getTimestamp());
        assertTrue(Math.abs(timestamp - now) <= 1);
    }
}
