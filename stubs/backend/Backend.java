/*
 * Stands for the app's own backend (Endpoint.DefaultEndpoint) and the two outside APIs the app
 * reads through FiberModule (offers feed) and WeatherModule (weather), which can't be had here:
 * a plain HTTP server on this machine with in-memory state, serving the endpoints that the app's
 * Retrofit interfaces declare. Seed data: seed.json beside this file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server: routing, request parsing and error replies. A refused request answers with its HTTP
 * status and the body {"code": ..., "message": ...} that the app's ApiErrorInterceptor reads as
 * ApiError; 403 is kept for a token the server doesn't know (the app logs out on it).
 */
public final class Backend {

    /** Default seed file, relative to the project directory. */
    public static final String SEED_PATH = "stubs/backend/seed.json";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject seed;
    final Accounts accounts;
    final Earning earning;
    final Catalog catalog;
    private final List<Route> routes = new ArrayList<>();
    private final List<String[]> outbox = new ArrayList<>();
    private volatile Clock clock = Clock.systemUTC();
    private HttpServer server;
    private ExecutorService executor;

    public Backend(JsonObject seed) {
        this.seed = seed;
        accounts = new Accounts(this);
        earning = new Earning(this);
        catalog = new Catalog(this);
        accounts.routes();
        earning.routes();
        catalog.routes();
    }

    /** A server with the seed from the system property backend.seed, else stubs/backend/seed.json. */
    public static Backend withDefaultSeed() throws IOException {
        File file = new File(System.getProperty("backend.seed", SEED_PATH));
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new Backend(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Starts on 127.0.0.1 and the given port; port 0 takes a free one. */
    public synchronized Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's endpoint setting (and the offers feed and weather base URLs). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Mails the server has sent to this address (verification links, new passwords), oldest first. */
    public synchronized List<String> mailsTo(String email) {
        List<String> mails = new ArrayList<>();
        for (String[] mail : outbox) {
            if (mail[0].equalsIgnoreCase(email)) mails.add(mail[1]);
        }
        return mails;
    }

    /** The push token the app last uploaded for this account, or null. */
    public synchronized String pushTokenOf(String email) {
        Accounts.User user = accounts.byEmail(email);
        return user == null ? null : user.pushToken;
    }

    /** The rate-us answer the app last sent for this account (0 never, 1 yes, 2 later), or -1. */
    public synchronized int rateStatusOf(String email) {
        Accounts.User user = accounts.byEmail(email);
        return user == null ? -1 : user.rateStatus;
    }

    /** Lets a run or test move the server's time (bonus timers, daily resets). */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    long now() {
        return clock.millis();
    }

    long today() {
        return Math.floorDiv(now(), 86_400_000L);
    }

    void mail(String to, String text) {
        outbox.add(new String[]{to, text});
        System.out.println("[backend] mail to " + to + ": " + text);
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** Declares an endpoint; path as in the app's interface, with or without its leading slash. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path.startsWith("/") ? path : "/" + path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result = null;
        byte[] body;
        try {
            result = dispatch(new Req(exchange));
            body = render(result);
        } catch (ApiException e) {
            status = e.status;
            body = error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = error(5000, "A general error occurred");
        }
        exchange.getResponseHeaders().set("Content-Type", result instanceof byte[] && status == 200
                ? "image/jpeg" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** JSON of the result (an empty object for none); seed URLs name this server as {base}. Bytes pass as they are. */
    private byte[] render(Object result) {
        if (result instanceof byte[]) return (byte[]) result;
        return gson.toJson(result == null ? new LinkedHashMap<>() : result).replace("{base}", baseUrl())
                .getBytes(StandardCharsets.UTF_8);
    }

    private byte[] error(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return render(error);
    }

    private Object dispatch(Req req) throws Exception {
        String path = req.path.length() > 1 && req.path.endsWith("/") ? req.path.substring(0, req.path.length() - 1) : req.path;
        boolean pathKnown = false;
        List<Route> ordered = new ArrayList<>(routes);
        ordered.sort((a, b) -> a.names.size() - b.names.size()); // literal paths before {param} ones
        for (Route route : ordered) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(req.method)) continue;
            for (int i = 0; i < route.names.size(); i++) {
                req.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            }
            synchronized (this) {
                return route.handler.handle(req);
            }
        }
        throw pathKnown ? new ApiException(405, 4050, "Method not allowed") : ApiException.notFound();
    }

    // ---- requests and errors ----

    /** A refused request: HTTP status plus the app's error code and message. */
    static final class ApiException extends Exception {
        final int status;
        final int code;

        ApiException(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        static ApiException invalid(String message) {
            return new ApiException(400, 40001, message);
        }

        static ApiException notFound() {
            return new ApiException(404, 4040, "Resource not found");
        }

        static ApiException state(String message) {
            return new ApiException(400, 4043, message);
        }
    }

    final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query;
        final Map<String, String> headers = new HashMap<>();
        final String body;
        private JsonObject json;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                body = bytes.toString(StandardCharsets.UTF_8.name());
            }
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        int queryInt(String name, int fallback) throws ApiException {
            String value = query.get(name);
            if (value == null || value.isEmpty()) return fallback;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw ApiException.invalid("Invalid " + name);
            }
        }

        String requireQuery(String name) throws ApiException {
            String value = query.get(name);
            if (value == null || value.isEmpty()) throw ApiException.invalid("Missing " + name);
            return value;
        }

        /** The body as a JSON object (an empty object for an empty body). */
        JsonObject json() throws ApiException {
            if (json == null) {
                try {
                    JsonElement element = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                    if (!element.isJsonObject()) throw ApiException.invalid("A JSON object is expected");
                    json = element.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw ApiException.invalid("Malformed JSON");
                }
            }
            return json;
        }

        /** A string member of the JSON body under the first of the names given, or null. */
        String jsonString(String... names) throws ApiException {
            for (String name : names) {
                JsonElement value = json().get(name);
                if (value != null && !value.isJsonNull()) return value.getAsString();
            }
            return null;
        }

        /** A single value sent either as plain text or as a JSON object under one of the names. */
        String value(String... names) throws ApiException {
            String text = body.trim();
            if (text.startsWith("{")) return jsonString(names);
            return text.isEmpty() ? null : text;
        }

        Map<String, String> form() {
            return parseForm(body);
        }

        /** The signed-in user: a missing token gets 401, a token the server doesn't know 403. */
        Accounts.User user() throws ApiException {
            return accounts.authenticate(this);
        }

        /** The signed-in user, who must be the one the path names. */
        Accounts.User self(String param) throws ApiException {
            Accounts.User user = user();
            if (!user.uuid.equals(param(param))) throw new ApiException(403, 40460, "You cannot view that");
            return user;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    // ---- seed helpers ----

    JsonElement seed(String name) {
        return seed.get(name).deepCopy();
    }

    List<JsonObject> seedList(String name) {
        List<JsonObject> list = new ArrayList<>();
        seed.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    int seedInt(String object, String member) {
        return seed.getAsJsonObject(object).get(member).getAsInt();
    }
}
