package server.m2m;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the beacon/geofence SDK's gateway (com/nortafen), which can't be had: an HTTPS
 * server on this machine with its own state. It registers device instances at /publisher/init
 * (signed instance ids, checked on every later request), hands out the publisher config, answers
 * /location/loc with the stores near the posted location, returns the actions queued for a path
 * and records every request. Every answer has the gateway's form: status + data (+ actions).
 *
 * The certificate is made on start (JDK keytool, for localhost and 127.0.0.1) and installed as
 * this JVM's trust store, so the SDK's modern-TLS client trusts this server and no other.
 */
public class GatewayServer {
    private static final String PASSWORD = "gateway";

    private final HttpsServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final String secret = UUID.randomUUID().toString();
    private final JSONObject publisherConfig = new JSONObject();
    private final Map<String, String> instances = new HashMap<>();
    private final List<JSONObject> stores = new ArrayList<>();
    private final JSONArray proximityUuids = new JSONArray();
    private final List<String> apps = new ArrayList<>();
    private final Map<String, Integer> busyAnswers = new HashMap<>();
    private final Map<String, JSONArray> queuedActions = new HashMap<>();
    private final List<String[]> requests = new ArrayList<>();

    /**
     * The interstitial ad page: the SDK calls preload(payload), prepareToShow() and unload(); the
     * page answers through m2m:// navigations, and its close link hides the ad.
     */
    private static final String INTERSTITIAL_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width\"><script>"
            + "var ad = null;"
            + "function go(p) { window.location.href = 'm2m://interstitial/' + p; }"
            + "function preload(payload) { ad = payload; go('didFinishPreload'); }"
            + "function prepareToShow() { document.getElementById('ad').textContent = JSON.stringify(ad);"
            + " go('didFinishPrepareToShow'); setTimeout(function () { go('didFinishShow'); }, 0); }"
            + "function unload() { ad = null; go('didFinishUnload'); }"
            + "</script></head><body><div id=\"ad\"></div>"
            + "<a href=\"m2m://interstitial/didFinishHide\">Close</a></body></html>";

    /**
     * The analytics provider page: it loads the counter (initTag), then takes goals and user
     * parameters (ym) and posts them to /metrics; it tells the SDK through yandex:// navigations.
     */
    private static final String METRICS_PAGE = "<!DOCTYPE html><html><head><script>"
            + "var YANDEX_COUNTER_ID = 1, YANDEX_DEBUG_COUNTER_ID = 2, counter = null;"
            + "function initTag(id) { counter = id; window.location.href = 'yandex://initializationIsFinished'; }"
            + "function ym(id, method, arg) { var x = new XMLHttpRequest(); x.open('POST', '/metrics');"
            + " x.send(JSON.stringify({counter: id, method: method, arg: arg})); }"
            + "</script></head><body onload=\"window.location.href = 'yandex://scriptIsReady'\"></body></html>";

    private GatewayServer(HttpsServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static GatewayServer start() throws Exception {
        File keyStore = makeKeyStore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        GatewayServer gateway = new GatewayServer(https);
        https.createContext("/", gateway::handle);
        https.setExecutor(gateway.pool);
        https.start();
        return gateway;
    }

    private static File makeKeyStore() throws IOException, InterruptedException {
        File file = File.createTempFile("gateway", ".p12");
        if (!file.delete()) throw new IOException("cannot use " + file);
        file.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", file.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        byte[] output = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool: " + new String(output, StandardCharsets.UTF_8));
        return file;
    }

    /** host:port, the value of the SDK's "m2m-api-host" setting. */
    public String hostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address of the interstitial ad page. */
    public String interstitialUrl() {
        return "https://" + hostAndPort() + "/interstitial.html";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** A publisher config setting handed out by /publisher/init. */
    public synchronized void setConfig(String key, Object value) throws JSONException {
        publisherConfig.put(key, value);
    }

    /** The next n requests on path find the gateway busy (-2002, try again). */
    public synchronized void setBusy(String path, int n) {
        busyAnswers.put(path, n);
    }

    /** An application UUID that the publisher registered; the gateway knows no other. */
    public synchronized void addApp(String appUuid) {
        apps.add(appUuid.toLowerCase());
    }

    /** A beacon UUID of the publisher: its beacons are "ours" to the SDK. */
    public synchronized void addProximityUuid(String uuid) {
        proximityUuids.put(uuid);
    }

    public synchronized void addStore(long id, String chain, double lat, double lon, int radiusFeet) throws JSONException {
        stores.add(new JSONObject().put("location_id", id).put("chain_name", chain).put("lat", lat).put("lon", lon)
                .put("radius", radiusFeet));
    }

    /** Actions for the next answer on path. */
    public synchronized void queueActions(String path, JSONArray actions) {
        queuedActions.put(path, actions);
    }

    /** The bodies posted to path, oldest first. */
    public synchronized List<JSONObject> requests(String path) throws JSONException {
        List<JSONObject> bodies = new ArrayList<>();
        for (String[] r : requests) {
            if (r[0].equals(path)) bodies.add(new JSONObject(r[1]));
        }
        return bodies;
    }

    /** Waits up to millis for a request on path. */
    public JSONObject awaitRequest(String path, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            List<JSONObject> bodies = requests(path);
            if (!bodies.isEmpty()) return bodies.get(bodies.size() - 1);
            Thread.sleep(20);
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/interstitial.html") || path.equals("/yandex_v2.html")) {
            send(exchange, "text/html", path.equals("/yandex_v2.html") ? METRICS_PAGE : INTERSTITIAL_PAGE);
            return;
        }
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(in);
        String body = in.toString("UTF-8");
        String answer;
        try {
            answer = answer(path, body.isEmpty() ? new JSONObject() : new JSONObject(body),
                    exchange.getRequestHeaders().getFirst("M2M_UUID")).toString();
        } catch (JSONException e) {
            answer = "{\"status\":{\"result\":-101,\"result_message\":\"Request is not JSON\"}}";
        }
        send(exchange, "application/json", answer);
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject body, String deviceUuid) throws JSONException {
        requests.add(new String[]{path, body.toString()});
        JSONObject data = new JSONObject();
        if (path.equals("/metrics")) return status(0, "ok").put("data", data);
        if (path.equals("/publisher/init")) {
            if (deviceUuid == null || !apps.contains(body.optString("app_uuid").toLowerCase())) {
                return status(-3001, "Invalid App UUID");
            }
            String id = instances.containsKey(deviceUuid) ? instances.get(deviceUuid) : UUID.randomUUID().toString();
            instances.put(deviceUuid, id);
            data.put("instance", new JSONObject().put("id", id).put("signature", sign(id)));
            data.put("config", new JSONObject(publisherConfig.toString()));
            data.put("proximity_uuids", new JSONArray(proximityUuids.toString()));
        } else {
            String id = body.optString("inst_id", null);
            if (id == null || !instances.containsValue(id) || !sign(id).equals(body.optString("inst_sign"))) {
                return status(-1001, "Unknown instance");
            }
            int busy = busyAnswers.containsKey(path) ? busyAnswers.get(path) : 0;
            if (busy > 0) {
                busyAnswers.put(path, busy - 1);
                return status(-2002, "Gateway busy, try again");
            }
            if (path.equals("/location/loc")) data.put("locations", storesNear(body.optDouble("lat"), body.optDouble("lon")));
        }
        JSONArray actions = queuedActions.remove(path);
        if (actions != null) data.put("actions", actions);
        return status(0, "ok").put("data", data);
    }

    /** The stores within 50 km, nearest first. */
    private JSONArray storesNear(double lat, double lon) throws JSONException {
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject store : stores) {
            if (distanceKm(lat, lon, store.getDouble("lat"), store.getDouble("lon")) <= 50) near.add(store);
        }
        near.sort((a, b) -> Double.compare(distanceKm(lat, lon, a.optDouble("lat"), a.optDouble("lon")),
                distanceKm(lat, lon, b.optDouble("lat"), b.optDouble("lon"))));
        return new JSONArray(near);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String sign(String id) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((secret + id).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject status(int result, String message) throws JSONException {
        JSONObject answer = new JSONObject().put("status", new JSONObject().put("result", result).put("result_message", message));
        return result < 0 ? answer.put("error", new JSONObject().put("code", result).put("message", message)) : answer;
    }
}
