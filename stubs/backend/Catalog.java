/*
 * Stands for the catalogue part of the app's backend (config, FAQ/terms/privacy, gift shop and
 * purchases, win-prize delivery, instant and offer apps, cash-back partners, tracking offers,
 * welcome cards) and for the offers feed and weather APIs (FiberModule, WeatherModule).
 */
package backend;

import backend.Accounts.User;
import backend.Backend.ApiException;
import backend.Backend.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.Set;
import java.util.regex.Pattern;

final class Catalog {

    private static final Pattern WEATHER_PLACE = Pattern.compile("text=\"\\((-?[0-9.]+),\\s*(-?[0-9.]+)\\)\"");
    private static final Pattern WEATHER_UNIT = Pattern.compile("u='([cf])'");

    private final Backend backend;
    private final Accounts accounts;
    /** Gift purchases per user id, oldest first. */
    final Map<String, List<Map<String, Object>>> purchases = new HashMap<>();
    private final Map<String, Integer> rotation = new HashMap<>();

    Catalog(Backend backend) {
        this.backend = backend;
        this.accounts = backend.accounts;
    }

    void routes() {
        backend.route("GET", "/config", req -> backend.seed("config"));
        backend.route("GET", "termsofuse", req -> backend.seed("termsOfUse"));
        backend.route("GET", "privacypolicy", req -> backend.seed("privacyPolicy"));
        backend.route("GET", "faqs", req -> backend.seed("faqs"));
        backend.route("GET", "/gift/category", req -> backend.seed("giftCategories"));
        backend.route("GET", "/gift", this::gifts);
        backend.route("GET", "/gift/{id}", req -> gift(req.param("id")));
        backend.route("POST", "/gift/{id}/buy", this::buy);
        backend.route("GET", "/user/{id}/purchases", this::userPurchases);
        backend.route("POST", "win/requestDelivery", this::requestDelivery);
        backend.route("GET", "/random/app", req -> app(null, "random"));
        backend.route("GET", "/ad-content/app/seldara", req -> app("seldara", req.requireQuery("placement")));
        backend.route("GET", "/ad-content/app/ayet", this::ayetApp);
        backend.route("GET", "/instant/app/static", this::instantItems);
        backend.route("GET", "partners", this::partners);
        backend.route("GET", "partners/{id}", this::partner);
        backend.route("GET", "user/hangmy-tracking", this::trackingOffer);
        backend.route("GET", "welcome/cards", this::welcomeCards);
        backend.route("POST", "welcome/cards/{type}/{action}", this::welcomeCardAction);
        backend.route("GET", "feed/v1/offers.json", this::offersFeed);
        backend.route("GET", "v1/public/yql", this::weather);
    }

    /** The welcome cards, each marked complete once the user has moved past it. */
    private Object welcomeCards(Req req) throws ApiException {
        Set<String> done = welcomeDone(req.user());
        JsonObject stack = backend.seed("welcomeCards").getAsJsonObject();
        for (JsonElement card : stack.getAsJsonArray("card")) {
            JsonObject c = card.getAsJsonObject();
            c.addProperty("complete", done.contains(c.get("type").getAsString()));
        }
        return stack;
    }

    /** A welcome card's action: NEXT moves the user past that card. */
    private Object welcomeCardAction(Req req) throws ApiException {
        User user = req.user();
        if (!"NEXT".equals(req.param("action"))) throw ApiException.invalid("Unknown action");
        for (JsonElement card : backend.seed.getAsJsonObject("welcomeCards").getAsJsonArray("card")) {
            if (card.getAsJsonObject().get("type").getAsString().equals(req.param("type"))) {
                welcomeDone(user).add(req.param("type"));
                return null;
            }
        }
        throw ApiException.invalid("Unknown card");
    }

    @SuppressWarnings("unchecked")
    private Set<String> welcomeDone(User user) {
        return (Set<String>) user.extra.computeIfAbsent("welcomeDone", k -> new HashSet<String>());
    }

    /** Takes turns through a list, one counter per key. */
    private <T> T next(String key, List<T> list) {
        int i = rotation.merge(key, 1, Integer::sum) - 1;
        return list.get(i % list.size());
    }

    // ---- gift shop ----

    private JsonObject gift(String id) throws ApiException {
        for (JsonObject gift : backend.seedList("gifts")) {
            if (gift.get("id").getAsString().equals(id)) return gift;
        }
        throw ApiException.notFound();
    }

    private Object gifts(Req req) throws ApiException {
        String category = req.query("category");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject gift : backend.seedList("gifts")) {
            if (category == null || gift.get("category_id").getAsString().equals(category)) list.add(gift);
        }
        String sortBy = req.query("sortBy") == null ? "id" : req.query("sortBy");
        Comparator<JsonObject> order;
        switch (sortBy) {
            case "id": case "price": order = Comparator.comparingInt(g -> g.get(sortBy).getAsInt()); break;
            case "title": order = Comparator.comparing(g -> g.get("title").getAsString()); break;
            default: throw ApiException.invalid("Unknown sort");
        }
        list.sort("desc".equalsIgnoreCase(req.query("order")) ? order.reversed() : order);
        int page = req.queryInt("page", 1), limit = req.queryInt("limit", 20);
        if (page < 1 || limit < 1) throw ApiException.invalid("Invalid page");
        int from = Math.min(list.size(), (page - 1) * limit);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    /** Spends the gift's price; refused with too few coins or an unverified or missing email. */
    private Object buy(Req req) throws ApiException {
        User user = req.user();
        JsonObject gift = gift(req.param("id"));
        if (!user.verifyEmail || user.email.isEmpty()) throw new ApiException(400, 400202, "Please verify your email address before you redeem a gift");
        accounts.debit(user, gift.get("price").getAsInt(), Accounts.GIFT_SHOP, "Gift", gift.get("title").getAsString());
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("status", 0);
        purchase.put("group_id", gift.get("category_id").getAsInt());
        purchase.put("created_at", (int) (backend.now() / 1000));
        purchase.put("reward", gift.get("id").getAsInt());
        purchases.computeIfAbsent(user.uuid, k -> new ArrayList<>()).add(purchase);
        return purchase;
    }

    private Object userPurchases(Req req) throws ApiException {
        User user = req.self("id");
        List<Map<String, Object>> list = new ArrayList<>(purchases.getOrDefault(user.uuid, new ArrayList<>()));
        java.util.Collections.reverse(list);
        return list;
    }

    /** One delivery request for the won prize; a second while it is pending is refused. */
    private Object requestDelivery(Req req) throws ApiException {
        User user = req.user();
        if (user.extra.containsKey("winDelivery")) throw ApiException.state("Your prize delivery is already requested");
        if (user.email.isEmpty() || user.firstName == null) throw ApiException.invalid("Please fill in your delivery details");
        user.extra.put("winDelivery", backend.now());
        backend.earning.progress(user, "win");
        return null;
    }

    // ---- apps and offers ----

    private List<JsonObject> apps(String source) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject app : backend.seedList("apps")) {
            if (source == null || app.get("source").getAsString().equals(source)) {
                JsonObject copy = app.deepCopy();
                copy.remove("source");
                list.add(copy);
            }
        }
        return list;
    }

    private Object app(String source, String placement) throws ApiException {
        List<JsonObject> list = apps(source);
        if (list.isEmpty()) throw new ApiException(404, 40021, "Unable to find any record");
        return next(source + ":" + placement, list);
    }

    private Object ayetApp(Req req) throws ApiException {
        String offerId = req.query("offer_id");
        if (offerId == null) return app("ayet", req.requireQuery("placement"));
        for (JsonObject app : apps("ayet")) {
            if (app.get("offer_id").getAsString().equals(offerId)) return app;
        }
        throw ApiException.notFound();
    }

    private Object instantItems(Req req) throws ApiException {
        String state = req.requireQuery("state");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : backend.seedList("instantItems")) {
            if (item.get("state").getAsString().equals(state)) {
                JsonObject copy = item.deepCopy();
                copy.remove("state");
                list.add(copy);
            }
        }
        return list;
    }

    private Object partners(Req req) throws ApiException {
        req.user();
        List<JsonObject> list = backend.seedList("partners");
        int page = req.queryInt("page", 1), limit = req.queryInt("limit", 10);
        if (page < 1 || limit < 1) throw ApiException.invalid("Invalid page");
        int from = Math.min(list.size(), (page - 1) * limit);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    private Object partner(Req req) throws ApiException {
        req.user();
        for (JsonObject merchant : backend.seedList("partners")) {
            if (merchant.get("merchant_id").getAsString().equals(req.param("id"))) {
                List<JsonObject> one = new ArrayList<>();
                one.add(merchant);
                return one;
            }
        }
        throw ApiException.notFound();
    }

    private Object trackingOffer(Req req) throws ApiException {
        User user = req.user();
        return next("tracking:" + user.uuid, backend.seedList("trackingOffers"));
    }

    // ---- offers feed (FiberModule) ----

    private Object offersFeed(Req req) throws ApiException {
        String appId = req.query("appid");
        if (appId != null && !appId.matches("[0-9]{1,9}")) return feedError("ERROR_INVALID_APPID", "An invalid application id (appid) was given");
        if (req.query("uid") == null || req.query("uid").isEmpty()) return feedError("ERROR_INVALID_UID", "An invalid user id (uid) was given");
        String types = req.query("offer_types");
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject app : apps("fyber")) {
            boolean match = types == null || types.isEmpty();
            for (JsonElement type : app.getAsJsonArray("offer_types")) {
                for (String wanted : types == null ? new String[0] : types.split(",")) {
                    if (type.getAsJsonObject().get("offer_type_id").getAsString().equals(wanted.trim())) match = true;
                }
            }
            if (match) offers.add(app);
        }
        int size = req.queryInt("ps", 30), page = req.queryInt("page", 1);
        if (size < 1 || page < 1) return feedError("ERROR_INVALID_PAGE", "An invalid page was requested");
        int from = Math.min(offers.size(), (page - 1) * size);
        List<JsonObject> slice = new ArrayList<>(offers.subList(from, Math.min(offers.size(), from + size)));
        JsonObject information = backend.seed.getAsJsonObject("offersFeedInformation").deepCopy();
        if (appId != null) information.addProperty("appid", Integer.parseInt(appId));
        if (req.query("locale") != null) information.addProperty("language", req.query("locale").toUpperCase());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", "OK");
        json.put("message", "OK");
        json.put("count", slice.size());
        json.put("pages", (offers.size() + size - 1) / size);
        json.put("information", information);
        json.put("offers", slice);
        return json;
    }

    private static Object feedError(String code, String message) throws ApiException {
        throw ApiException.invalid(message + " (" + code + ")");
    }

    // ---- weather (WeatherModule): worked out from the place, the date and the hour ----

    private static final int[] DAY_CODES = {32, 34, 30, 28, 26, 11, 4};
    private static final String[] DAY_TEXTS = {"Sunny", "Fair", "Partly Cloudy", "Mostly Cloudy", "Cloudy", "Showers", "Thunderstorms"};

    private Object weather(Req req) throws ApiException {
        String q = req.requireQuery("q");
        Matcher place = WEATHER_PLACE.matcher(q);
        if (!place.find()) throw new ApiException(400, 40001, "Query syntax error: no place given");
        double lat = Double.parseDouble(place.group(1)), lon = Double.parseDouble(place.group(2));
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw ApiException.invalid("Invalid place");
        Matcher unit = WEATHER_UNIT.matcher(q);
        boolean fahrenheit = !unit.find() || unit.group(1).equals("f");
        ZonedDateTime time = Instant.ofEpochMilli(backend.now()).atZone(ZoneOffset.UTC);
        double season = Math.cos(2 * Math.PI * (time.getDayOfYear() - 200) / 365.0) * Math.signum(lat == 0 ? 1 : lat);
        double solarHour = ((time.getHour() + time.getMinute() / 60.0 + lon / 15) % 24 + 24) % 24;
        double celsius = 27 - 0.45 * Math.abs(lat) + 0.25 * Math.abs(lat) * season
                + 4 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
        int pick = Math.floorMod((int) Math.round(lat * 10) * 31 + (int) Math.round(lon * 10) * 17 + time.getDayOfYear(), DAY_CODES.length);
        int code = DAY_CODES[pick];
        String text = DAY_TEXTS[pick];
        if (celsius < 0 && (code == 11 || code == 4)) {
            code = 16;
            text = "Snow";
        } else if ((solarHour < 6 || solarHour >= 20) && code >= 28 && code <= 34 && code % 2 == 0) {
            code -= 1;
            text = text.replace("Sunny", "Clear") + " (night)";
        }
        long temp = Math.round(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
        JsonObject condition = new JsonObject();
        condition.addProperty("code", String.valueOf(code));
        condition.addProperty("date", time.toString());
        condition.addProperty("temp", String.valueOf(temp));
        condition.addProperty("text", text);
        JsonObject item = new JsonObject();
        item.add("condition", condition);
        JsonObject channel = new JsonObject();
        channel.add("item", item);
        JsonObject results = new JsonObject();
        results.add("channel", channel);
        JsonObject query = new JsonObject();
        query.addProperty("count", 1);
        query.addProperty("created", time.toString());
        query.addProperty("lang", "en-US");
        query.add("results", results);
        JsonObject json = new JsonObject();
        json.add("query", query);
        return json;
    }
}
