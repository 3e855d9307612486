package server.quinoa;

// Stand-in for the servers of the location/survey SDK (com/talvato/android/quinoa): the config
// endpoint, the error and event upload URLs the config names, the survey availability and survey
// metrics service (HS256 JWT in the query, checked with the shared key) and the personalised
// places service. A plain com.sun.net.httpserver server on 127.0.0.1 with in-memory state; each
// answer is computed from the request and the state.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class QuinoaServer {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String accessId;
    private final String surveyKey;
    private final Map<String, Map<String, Object>> general = new LinkedHashMap<>();
    private final List<JsonObject> features = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> surveys = new ConcurrentHashMap<>();
    private final Map<String, String> uploadKeys = new ConcurrentHashMap<>();
    private final List<String> configRequests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> errors = new CopyOnWriteArrayList<>();
    private final List<JsonObject> metrics = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> eventFiles = new ConcurrentHashMap<>();
    private volatile Boolean sdkActive = Boolean.TRUE;
    private volatile JsonObject notification;

    private QuinoaServer(HttpServer server, String accessId, String surveyKey) {
        this.server = server;
        this.accessId = accessId;
        this.surveyKey = surveyKey;
        String base = getBaseUrl();
        section("CONFIGURATION").put("interval", 43200);
        section("HEARTBEAT").put("interval", 3600);
        section("ERROR_UPLOADING").put("interval", 86400);
        section("ERROR_UPLOADING").put("url", base + "/errors");
        section("ERROR_UPLOADING").put("level", "error");
        section("EVENT_UPLOAD").put("interval", 28800);
        section("EVENT_UPLOAD").put("url", base + "/events");
        section("NOTIFICATION").put("surveyEventUploadIntervalS", 172800);
        section("VISIT_DETECTOR").put("activityTriggerEnabled", true);
        server.createContext("/android_configuration", this::config);
        server.createContext("/errors", this::error);
        server.createContext("/events", this::event);
        server.createContext("/v1/survey_availability", this::surveyAvailability);
        server.createContext("/survey/metrics", this::surveyMetrics);
        server.createContext("/personalized_places/identify", this::identify);
    }

    /**
     * Starts a server on a free port of 127.0.0.1 (port 0) or on the given port.
     *
     * @param accessId  the survey service's access id for the app
     * @param surveyKey the key the survey JWTs must be signed with
     */
    public static QuinoaServer start(int port, String accessId, String surveyKey) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        QuinoaServer quinoaServer = new QuinoaServer(httpServer, accessId, surveyKey);
        httpServer.start();
        return quinoaServer;
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- state the tests and the launcher set ----

    /** The config's general section of that type (CONFIGURATION, HEARTBEAT, VISIT_DETECTOR ...). */
    public synchronized Map<String, Object> section(String type) {
        return general.computeIfAbsent(type, k -> new LinkedHashMap<>());
    }

    public void setSdkActive(Boolean active) {
        sdkActive = active;
    }

    public void addFeature(String name, String settingsJson) {
        JsonObject feature = new JsonObject();
        feature.addProperty("name", name);
        feature.addProperty("default_settings", settingsJson);
        features.add(feature);
    }

    /** The survey notification sent with the config (its text and how often to check); a survey the user gets replaces its id and URL. */
    public void setNotification(String id, String title, String text, long intervalSecs, String redirectHandler) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("title", title);
        n.addProperty("text", text);
        n.addProperty("ticker", title);
        n.addProperty("url", getBaseUrl() + "/surveys/" + id);
        n.addProperty("interval", intervalSecs);
        n.addProperty("redirect_handler", redirectHandler);
        notification = n;
    }

    /** A survey that is available to the user with this third-party id. */
    public void offerSurvey(String thirdPartyUserId, String surveyId, String url) {
        JsonObject s = new JsonObject();
        s.addProperty("survey_id", surveyId);
        s.addProperty("survey_available", true);
        s.addProperty("survey_url", url);
        s.addProperty("project_id", "p-" + surveyId);
        s.addProperty("length_of_interview", 10);
        s.addProperty("third_party_user_id", thirdPartyUserId);
        surveys.put(thirdPartyUserId, s);
    }

    public List<String> getConfigRequests() {
        return configRequests;
    }

    public List<JsonObject> getErrors() {
        return errors;
    }

    public List<JsonObject> getMetrics() {
        return metrics;
    }

    public Map<String, byte[]> getEventFiles() {
        return eventFiles;
    }

    // ---- handlers ----

    private void config(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!"GET".equals(exchange.getRequestMethod()) || empty(query.get("user_id")) || empty(query.get("app_id"))
                || empty(query.get("sdk_version"))) {
            send(exchange, 400, error("user_id, app_id and sdk_version are required"));
            return;
        }
        configRequests.add(exchange.getRequestURI().getRawQuery());
        String userId = query.get("user_id");
        String accessKey = uploadKeys.keySet().stream().filter(k -> k.endsWith(userId)).findFirst()
                .orElse("key-" + userId);
        uploadKeys.putIfAbsent(accessKey, "secret-" + Integer.toHexString((accessKey + surveyKey).hashCode()));

        JsonObject body = new JsonObject();
        JsonObject config = new JsonObject();
        config.addProperty("version", Integer.toString(general.hashCode() & 0xffff, 16));
        synchronized (this) {
            config.add("general", GSON.toJsonTree(general));
        }
        body.add("config", config);
        JsonArray featureArray = new JsonArray();
        features.forEach(featureArray::add);
        body.add("features", featureArray);
        JsonObject security = new JsonObject();
        security.addProperty("aws_access_key_id", accessKey);
        security.addProperty("aws_secret_key", uploadKeys.get(accessKey));
        body.add("security", security);
        if (notification != null) {
            body.add("notification", notification);
        }
        if (sdkActive != null) {
            body.addProperty("is_sdk_active", sdkActive);
        }
        send(exchange, 200, body.toString());
    }

    private void error(HttpExchange exchange) throws IOException {
        JsonObject payload = jsonBody(exchange);
        if (!"POST".equals(exchange.getRequestMethod()) || payload == null || !payload.has("error")
                || !payload.getAsJsonObject("error").has("class")) {
            send(exchange, 400, error("an error payload is required"));
            return;
        }
        errors.add(payload);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", errors.size());
        send(exchange, 201, answer.toString());
    }

    private void event(HttpExchange exchange) throws IOException {
        String file = query(exchange).get("file");
        String accessKey = exchange.getRequestHeaders().getFirst("X-Access-Key-Id");
        byte[] body = readAll(exchange.getRequestBody());
        String secret = accessKey != null ? uploadKeys.get(accessKey) : null;
        if (!"POST".equals(exchange.getRequestMethod()) || empty(file) || secret == null) {
            send(exchange, 403, error("unknown access key"));
            return;
        }
        if (!MessageDigest.isEqual(hex(hmac(secret, body)).getBytes(StandardCharsets.UTF_8),
                String.valueOf(exchange.getRequestHeaders().getFirst("X-Signature")).getBytes(StandardCharsets.UTF_8))) {
            send(exchange, 403, error("bad signature"));
            return;
        }
        eventFiles.put(file, body);
        send(exchange, 201, "{}");
    }

    private void surveyAvailability(HttpExchange exchange) throws IOException {
        JsonObject claims = checkSurveyRequest(exchange);
        if (claims == null) {
            return;
        }
        JsonObject survey = surveys.get(claims.get("third_party_user_id").getAsString());
        if (survey == null) {
            survey = new JsonObject();
            survey.addProperty("survey_available", false);
        }
        send(exchange, 200, survey.toString());
    }

    private void surveyMetrics(HttpExchange exchange) throws IOException {
        JsonObject claims = checkSurveyRequest(exchange);
        if (claims == null) {
            return;
        }
        JsonObject body = jsonBody(exchange);
        JsonArray problems = new JsonArray();
        if (body == null || body.size() == 0) {
            problems.add("no notification metrics");
        } else {
            for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
                for (String key : entry.getValue().getAsJsonObject().keySet()) {
                    if (!key.endsWith("_utc") && !"notification_method_id".equals(key)) {
                        problems.add("unknown metric " + key + " for " + entry.getKey());
                    }
                }
            }
        }
        if (problems.size() == 0) {
            body.addProperty("third_party_user_id", claims.get("third_party_user_id").getAsString());
            metrics.add(body);
        }
        JsonObject answer = new JsonObject();
        answer.add("errors", problems);
        send(exchange, 200, answer.toString());
    }

    /** Home: the place of most visits that span the night; work: of most daytime visits elsewhere. */
    private void identify(HttpExchange exchange) throws IOException {
        JsonObject body = jsonBody(exchange);
        if (body == null || !body.has("visits") || empty(query(exchange).get("app_id"))) {
            send(exchange, 400, error("visits and app_id are required"));
            return;
        }
        Map<String, int[]> nightCounts = new HashMap<>();
        Map<String, int[]> dayCounts = new HashMap<>();
        for (JsonElement element : body.getAsJsonArray("visits")) {
            JsonObject details = element.getAsJsonObject().getAsJsonObject("details");
            if (details == null || !details.has("latitude") || !details.has("arrival_time")) {
                continue;
            }
            String place = String.format(java.util.Locale.US, "%.3f,%.3f",
                    details.get("latitude").getAsDouble(), details.get("longitude").getAsDouble());
            int arrivalHour = Integer.parseInt(details.get("arrival_time").getAsString().substring(11, 13));
            boolean night = arrivalHour >= 19 || arrivalHour < 5;
            (night ? nightCounts : dayCounts).computeIfAbsent(place, k -> new int[1])[0]++;
        }
        String home = mostVisited(nightCounts, null);
        String work = mostVisited(dayCounts, home);
        JsonArray places = new JsonArray();
        if (home != null) {
            places.add(place("Home", home));
        }
        if (work != null) {
            places.add(place("Work", work));
        }
        JsonObject answer = new JsonObject();
        answer.add("places", places);
        send(exchange, 200, answer.toString());
    }

    private static String mostVisited(Map<String, int[]> counts, String except) {
        String best = null;
        for (Map.Entry<String, int[]> entry : counts.entrySet()) {
            if (!entry.getKey().equals(except) && (best == null || entry.getValue()[0] > counts.get(best)[0])) {
                best = entry.getKey();
            }
        }
        return best;
    }

    private static JsonObject place(String type, String latLng) {
        String[] parts = latLng.split(",");
        JsonObject place = new JsonObject();
        place.addProperty("type", type);
        place.addProperty("latitude", Double.parseDouble(parts[0]));
        place.addProperty("longitude", Double.parseDouble(parts[1]));
        place.addProperty("radius", 150);
        return place;
    }

    /**
     * Checks the access id and the JWT (HS256 signed with the survey key, claims
     * third_party_user_id, app_id and platform 2); answers 401 and returns null when one fails.
     */
    private JsonObject checkSurveyRequest(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject claims = null;
        if (accessId.equals(query.get("access_id")) && query.get("jwt") != null) {
            String[] parts = query.get("jwt").split("\\.");
            if (parts.length == 3) {
                String expected = Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(hmac(surveyKey, (parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII)));
                JsonObject header = JsonParser.parseString(decode(parts[0])).getAsJsonObject();
                if (MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))
                        && "HS256".equals(header.get("alg").getAsString())) {
                    claims = JsonParser.parseString(decode(parts[1])).getAsJsonObject();
                }
            }
        }
        if (claims == null || !claims.has("third_party_user_id") || !claims.has("app_id")
                || !claims.has("platform") || claims.get("platform").getAsInt() != 2) {
            send(exchange, 401, error("bad access id or token"));
            return null;
        }
        return claims;
    }

    // ---- plumbing ----

    private static String decode(String base64Url) {
        return new String(Base64.getUrlDecoder().decode(base64Url), StandardCharsets.UTF_8);
    }

    private static byte[] hmac(String key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        try {
            JsonElement element = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
