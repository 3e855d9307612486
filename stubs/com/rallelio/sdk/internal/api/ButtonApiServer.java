package com.rallelio.sdk.internal.api;

// Stand-in for the Button API server that the commerce SDK (com/rallelio) calls through ButtonApi:
// the WebView metrics script, autofill field mappings, boosts, purchase paths and events.
// A plain com.sun.net.httpserver server on 127.0.0.1 with in-memory state; each answer is computed
// from the request and from the merchants registered with addMerchant.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ButtonApiServer {

    private static final Pattern SCRIPT_PATH = Pattern.compile("/static/btnmetrics-(\\d+\\.\\d+\\.\\d+)\\.js");

    /** Autofill params by the tokens of a field's autocomplete, name, id or type; first match wins. */
    private static final String[][] FIELD_RULES = {
            {"cc-name", "CreditCards.CreditCard.NameOnCard"},
            {"cc-number", "CreditCards.CreditCard.Number"}, {"cardnumber", "CreditCards.CreditCard.Number"},
            {"cc-exp-month", "CreditCards.CreditCard.Expiry.Month"},
            {"cc-exp-year", "CreditCards.CreditCard.Expiry.Year"},
            {"cc-exp", "CreditCards.CreditCard.Expiry"},
            {"cc-csc", "CreditCards.CreditCard.CCV"}, {"cvv", "CreditCards.CreditCard.CCV"},
            {"email", "Contact.Email"}, {"tel", "Contact.Phone"}, {"phone", "Contact.Phone"},
            {"given-name", "Contact.Name.First"}, {"family-name", "Contact.Name.Last"},
            {"name", "Contact.Name.Full"},
            {"street-address", "Address.Street"}, {"address-line1", "Address.Street"},
            {"address-level2", "Address.City"}, {"city", "Address.City"},
            {"postal-code", "Address.PostalCode"}, {"zip", "Address.PostalCode"},
    };

    private final HttpServer server;
    private final Map<String, Integer> merchantRates = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final AtomicInteger tokens = new AtomicInteger();
    private final String scriptVersion = "1.0.0";

    private ButtonApiServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static ButtonApiServer start(int port) throws IOException {
        ButtonApiServer api = new ButtonApiServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers a merchant site (host without "www.") and the percentage it pays back. */
    public void addMerchant(String host, int ratePercent) {
        merchantRates.put(host, ratePercent);
    }

    public int requestCount(String path) {
        AtomicInteger count = requestCounts.get(path);
        return count == null ? 0 : count.get();
    }

    public List<JSONObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requestCounts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        try {
            Matcher script = SCRIPT_PATH.matcher(path);
            if ("GET".equals(exchange.getRequestMethod()) && script.matches()) {
                respond(exchange, 200, "application/javascript", metricsScript(script.group(1)));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                respond(exchange, 405, "text/plain", "method not allowed");
                return;
            }
            JSONObject body = new JSONObject(readBody(exchange.getRequestBody()));
            JSONObject answer;
            switch (path) {
                case "/v1/autofill/mappings": answer = mappings(body); break;
                case "/v1/boost": answer = boost(body); break;
                case "/v1/purchase-path": answer = purchasePath(body); break;
                case "/v1/events": answer = addEvents(body); break;
                default: answer = null;
            }
            if (answer == null) {
                respond(exchange, 404, "application/json", "{\"error\":\"not found\"}");
            } else {
                respond(exchange, 200, "application/json", answer.toString());
            }
        } catch (JSONException e) {
            respond(exchange, 400, "application/json", JSONObject.quote(e.getMessage()));
        }
    }

    private JSONObject mappings(JSONObject body) throws JSONException {
        JSONArray detected = body.optJSONArray("fields");
        JSONArray fields = new JSONArray();
        for (int i = 0; detected != null && i < detected.length(); i++) {
            JSONObject field = detected.getJSONObject(i);
            String param = paramOf(field);
            if (param != null) {
                fields.put(new JSONObject().put("selector", field.optString("selector"))
                        .put("param", param).put("params", new JSONArray().put(param)));
            }
        }
        JSONObject location = body.optJSONObject("location");
        return new JSONObject().put("location", location != null ? location : new JSONObject()).put("fields", fields);
    }

    private static String paramOf(JSONObject field) {
        String attributes = (field.optString("autocomplete") + " " + field.optString("name") + " "
                + field.optString("id") + " " + field.optString("type")).toLowerCase(Locale.ROOT);
        for (String[] rule : FIELD_RULES) {
            if (attributes.contains(rule[0])) {
                return rule[1];
            }
        }
        return null;
    }

    private JSONObject boost(JSONObject body) throws JSONException {
        String url = body.getString("url");
        String site = siteOf(url);
        Integer rate = site == null ? null : merchantRates.get(site);
        if (rate == null) {
            return null;
        }
        return new JSONObject().put("boost", new JSONObject()
                .put("merchant", site).put("rate_percent", rate)
                .put("text", "Earn " + rate + "% back at " + site).put("url", url));
    }

    private JSONObject purchasePath(JSONObject body) throws JSONException {
        String url = body.getString("url");
        String site = siteOf(url);
        if (site == null || !merchantRates.containsKey(site)) {
            return null;
        }
        String token = "srctok-" + body.optString("application_id") + "-" + tokens.incrementAndGet();
        JSONObject meta = new JSONObject().put("source_token", token)
                .put("request_time", java.time.Instant.now().toString())
                .put("browser", new JSONObject().put("autofill", new JSONObject()
                        .put("disable_credit_card", false).put("disable_system_autofill", true)));
        JSONObject parameters = new JSONObject().put("autofill_enabled", true)
                .put("autofill_credit_card_enabled", true).put("autofill_keyboard_cta_enabled", true)
                .put("autofill_control_group", false);
        JSONObject config = new JSONObject().put("parameters", parameters)
                .put("webview_metrics_js_url", baseUrl() + "/static/btnmetrics-" + scriptVersion + ".js");
        return new JSONObject().put("url", url).put("meta", meta).put("config", config);
    }

    private JSONObject addEvents(JSONObject body) throws JSONException {
        JSONArray received = body.getJSONArray("events");
        synchronized (events) {
            for (int i = 0; i < received.length(); i++) {
                events.add(received.getJSONObject(i));
            }
        }
        return new JSONObject().put("received", received.length());
    }

    private static String siteOf(String url) {
        String host;
        try {
            host = new URI(url).getHost();
        } catch (Exception e) {
            return null;
        }
        if (host == null) {
            return null;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    private static String metricsScript(String version) {
        return "/* btnmetrics.js " + version + " */\n" + """
                (function () {
                  if (window.btnAutofill) return;
                  var bridge = window.ButtonBridge;
                  function selectorOf(el, i) { return el.id ? '#' + el.id : '[data-btn-field="' + i + '"]'; }
                  var detected = [];
                  document.querySelectorAll('input, select').forEach(function (el, i) {
                    if (!el.id) el.setAttribute('data-btn-field', i);
                    detected.push({selector: selectorOf(el, i), id: el.id, name: el.name,
                                   type: el.type, autocomplete: el.getAttribute('autocomplete') || ''});
                  });
                  function focus(type, f, el) {
                    bridge.onFieldFocusEvent(JSON.stringify(
                        {type: type, url: location.href, field: {param: f.param, value: el.value}}));
                  }
                  window.btnAutofill = {
                    observe: function (m) {
                      m.fields.forEach(function (f) {
                        var el = document.querySelector(f.selector);
                        if (!el) return;
                        el.addEventListener('focus', function () { focus('in', f, el); });
                        el.addEventListener('blur', function () { focus('out', f, el); });
                      });
                    },
                    fill: function (m) {
                      m.fields.forEach(function (f) {
                        var el = document.querySelector(f.selector);
                        if (!el || f.value == null) return;
                        el.value = f.value;
                        el.dispatchEvent(new Event('input', {bubbles: true}));
                      });
                    }
                  };
                  if (detected.length) bridge.onAutofillFieldsDetected(
                      JSON.stringify({location: {origin: location.href}, fields: detected}));
                })();
                """;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static void respond(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
