package app;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A server on a free local port for the ad SDK tests: answers per path, records each request. */
public final class TestServer implements AutoCloseable {
    public static final class Request {
        public final String method;
        public final String uri;
        public final String body;

        Request(String method, String uri, String body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    private final BlockingQueue<Request> pending = new LinkedBlockingQueue<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    body.toString("UTF-8"));
            requests.add(request);
            pending.add(request);
            Object[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), new Object[] {200, "ok", 0L});
            try {
                Thread.sleep((Long) answer[2]);
            } catch (InterruptedException ignored) {
            }
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            try {
                exchange.getResponseHeaders().add("Content-Type", "text/plain");
                exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            } catch (IOException ignored) {
                // the client gave up waiting
            }
        });
        server.start();
    }

    /** Base URL ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public TestServer answer(String path, int code, String body) {
        return answer(path, code, body, 0);
    }

    public TestServer answer(String path, int code, String body, long delayMillis) {
        answers.put(path, new Object[] {code, body, delayMillis});
        return this;
    }

    /** The next request received, waiting up to five seconds. */
    public Request next() throws InterruptedException {
        return pending.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
