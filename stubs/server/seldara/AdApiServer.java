package server.seldara;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SeldaRa ad API (the offer wall / video ad server, which can't be had): a plain
 * HTTP server on this machine, under /seldara/, answering from its own state: the apps it serves,
 * its video offers and their media, its wall offers, the sessions and tracking calls it saw, and
 * the offers completed per wall session (salt) and not yet credited.
 */
public final class AdApiServer implements AutoCloseable {
    private static final class App {
        final boolean clickableVideo;
        final boolean standard;
        final boolean rewarded;

        App(boolean clickableVideo, boolean standard, boolean rewarded) {
            this.clickableVideo = clickableVideo;
            this.standard = standard;
            this.rewarded = rewarded;
        }
    }

    private static final class Video {
        final long cid;
        final boolean rewarded;
        final int skipDelay;
        final boolean endCard;
        boolean active = true;

        Video(long cid, boolean rewarded, int skipDelay, boolean endCard) {
            this.cid = cid;
            this.rewarded = rewarded;
            this.skipDelay = skipDelay;
            this.endCard = endCard;
        }
    }

    private static final class WallOffer {
        final String title;
        final int reward;
        final String appPackage;

        WallOffer(String title, int reward, String appPackage) {
            this.title = title;
            this.reward = reward;
            this.appPackage = appPackage;
        }
    }

    private final HttpServer server;
    private final Map<Integer, App> apps = new HashMap<>();
    private final Map<Long, Video> videos = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, WallOffer> wallOffers = new LinkedHashMap<>();
    private final Map<String, Integer> completions = new HashMap<>();
    private final List<String> events = new ArrayList<>();

    /** Starts on a free port of 127.0.0.1 (port 0) or on the given one. */
    public AdApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/seldara/", this::handle);
        server.start();
    }

    /** The base URL the SDK's API_URL setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/seldara/";
    }

    public synchronized AdApiServer addApp(int appId, boolean clickableVideo, boolean standard, boolean rewarded) {
        apps.put(appId, new App(clickableVideo, standard, rewarded));
        return this;
    }

    /** A video offer; its media (video, preview, end card if asked) are served from here. */
    public synchronized AdApiServer addVideo(long cid, boolean rewarded, int skipDelaySeconds, boolean endCard) {
        videos.put(cid, new Video(cid, rewarded, skipDelaySeconds, endCard));
        media.put("video-" + cid + ".mp4", ("video " + cid).getBytes(StandardCharsets.UTF_8));
        media.put("preview-" + cid + ".png", ("preview " + cid).getBytes(StandardCharsets.UTF_8));
        if (endCard) {
            media.put("endcard-" + cid + ".png", ("end card " + cid).getBytes(StandardCharsets.UTF_8));
        }
        return this;
    }

    /** The advertiser stopped a video offer. */
    public synchronized void expireVideo(long cid) {
        videos.get(cid).active = false;
    }

    /** A wall offer; with an app package it leads to the app store, else to a web page. */
    public synchronized AdApiServer addWallOffer(String id, String title, int reward, String appPackage) {
        wallOffers.put(id, new WallOffer(title, reward, appPackage));
        return this;
    }

    /** The calls seen, e.g. "session uid-1", "videoplay 7", "wallopen", "media video-7.mp4". */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/seldara/".length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int code = 200;
        String type = "application/json";
        byte[] body;
        synchronized (this) {
            if (path.startsWith("media/")) {
                String name = path.substring("media/".length());
                body = media.get(name);
                events.add("media " + name);
                type = "application/octet-stream";
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                }
            } else {
                String answer;
                switch (path) {
                    case "session":
                        answer = session(query);
                        break;
                    case "cache":
                        answer = cache(query);
                        break;
                    case "statuscheck":
                        answer = statusCheck(query);
                        break;
                    case "videoplay":
                    case "videocomplete":
                    case "click":
                        answer = videos.containsKey(parseLong(query.get("cid"))) ? "" : null;
                        events.add(path + " " + query.get("cid"));
                        break;
                    case "wallopen":
                        answer = "";
                        events.add("wallopen");
                        break;
                    case "wall":
                        answer = wall(query);
                        type = "text/html";
                        break;
                    case "offer":
                        answer = completeOffer(query);
                        type = "text/html";
                        break;
                    case "checkforoffercompletion":
                        Integer amount = completions.remove(query.get("salt"));
                        answer = "{\"status\":\"ok\",\"data\":{\"action\":\"reward\",\"amount\":"
                                + (amount == null ? 0 : amount) + "}}";
                        events.add("checkforoffercompletion " + (amount == null ? 0 : amount));
                        break;
                    default:
                        answer = null;
                }
                if (answer == null) {
                    code = 404;
                    answer = "{\"status\":\"error\",\"data\":null}";
                }
                body = answer.getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String session(Map<String, String> query) {
        App app = apps.get((int) parseLong(query.get("appid")));
        events.add("session " + query.get("seldara_uid"));
        if (app == null) {
            return "{\"status\":\"error\",\"data\":null}";
        }
        return "{\"status\":\"ok\",\"data\":{\"online\":true,\"clickable_video\":" + app.clickableVideo
                + ",\"standard\":" + app.standard + ",\"rewarded\":" + app.rewarded + "}}";
    }

    private String cache(Map<String, String> query) {
        boolean standard = "true".equals(query.get("standard"));
        boolean rewarded = "true".equals(query.get("rewarded"));
        StringBuilder list = new StringBuilder();
        for (Video video : videos.values()) {
            if (video.active && (video.rewarded ? rewarded : standard)) {
                list.append(list.length() == 0 ? "" : ",")
                        .append("{\"cid\":").append(video.cid)
                        .append(",\"rewarded\":").append(video.rewarded)
                        .append(",\"video_url\":\"").append(baseUrl()).append("media/video-").append(video.cid).append(".mp4\"")
                        .append(",\"preview_url\":\"").append(baseUrl()).append("media/preview-").append(video.cid).append(".png\"")
                        .append(",\"endcard_url\":").append(video.endCard ? "\"" + baseUrl() + "media/endcard-" + video.cid + ".png\"" : "null")
                        .append(",\"click_url\":\"").append(baseUrl()).append("click?cid=").append(video.cid).append('"')
                        .append(",\"skip_delay\":").append(video.skipDelay).append('}');
            }
        }
        events.add("cache standard=" + standard + " rewarded=" + rewarded);
        return "{\"status\":\"ok\",\"data\":[" + list + "]}";
    }

    private String statusCheck(Map<String, String> query) {
        boolean active = query.get("ids") != null;
        for (String id : query.getOrDefault("ids", "").split(",")) {
            Video video = videos.get(parseLong(id));
            active &= video != null && video.active;
        }
        return "{\"status\":\"ok\",\"data\":" + active + "}";
    }

    private String wall(Map<String, String> query) {
        String salt = query.get("salt");
        events.add("wall " + salt);
        StringBuilder page = new StringBuilder("<html><body><h1>Offers</h1><ul>");
        for (Map.Entry<String, WallOffer> entry : wallOffers.entrySet()) {
            WallOffer offer = entry.getValue();
            String offerUrl = baseUrl() + "offer?id=" + encode(entry.getKey()) + "&salt=" + encode(salt);
            String action = offer.appPackage == null
                    ? "{\"action\":\"browser\",\"url\":\"" + offerUrl + "\"}"
                    : "{\"action\":\"appstore\",\"store_url\":\"" + offerUrl
                    + "\",\"fallback_url\":\"market://details?id=" + offer.appPackage + "\"}";
            page.append("<li><a href=\"seldara://").append(encode(action)).append("\">").append(offer.title)
                    .append(" (").append(offer.reward).append(")</a></li>");
        }
        return page.append("</ul><a href=\"seldara://close\">Close</a></body></html>").toString();
    }

    private String completeOffer(Map<String, String> query) {
        WallOffer offer = wallOffers.get(query.get("id"));
        String salt = query.get("salt");
        if (offer == null || salt == null) {
            return null;
        }
        completions.merge(salt, offer.reward, Integer::sum);
        events.add("offer " + query.get("id"));
        return "<html><body>" + offer.title + " done</body></html>";
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        if (rawQuery == null || rawQuery.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
