/*
 * Stands for the earning part of the app's backend: card stacks and card logs, GIF and survey
 * rewards, daily specials, lock-screen bonuses, charging coins, video rewards, feedback and the
 * analytics calls.
 */
package backend;

import backend.Accounts.User;
import backend.Backend.ApiException;
import backend.Backend.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Earning {

    /** Daily special states as the app reads them. */
    private static final int ACTIVE = 1, COLLECTABLE = 2, CLAIMED = 3;

    private final Backend backend;
    private final Accounts accounts;
    /** Every card log, analytics event and feedback the app sent, per user id. */
    final Map<String, List<Map<String, Object>>> logs = new HashMap<>();

    Earning(Backend backend) {
        this.backend = backend;
        this.accounts = backend.accounts;
    }

    void routes() {
        backend.route("GET", "card/stack", this::cardStack);
        backend.route("POST", "/card/{user_id}/logs", this::cardLog);
        backend.route("POST", "giphy/collect", this::gifCollect);
        backend.route("GET", "/native-survey/random", this::randomSurvey);
        backend.route("POST", "/native-survey/{uuid}/answer", this::answerSurvey);
        backend.route("GET", "special/bonuses", req -> specials(req.user()));
        backend.route("GET", "special/bonus", this::special);
        backend.route("GET", "special/collect", this::collectSpecial);
        backend.route("GET", "special/notification-count", this::specialCount);
        backend.route("GET", "lockscreen/bonus", req -> lockScreenBonuses(req.user()));
        backend.route("POST", "lockscreen/bonus/action", this::lockScreenAction);
        backend.route("GET", "user/charging/coins-per-time", req -> coinsPerTime(req.user()));
        backend.route("GET", "user/charging/status", this::collectCharging);
        backend.route("GET", "video/max/reward", this::videoReward);
        backend.route("POST", "user/{id}/video/watch", this::videoWatch);
        backend.route("GET", "/feedback/categories", req -> backend.seed("feedbackCategories"));
        backend.route("POST", "feedback", this::feedback);
        backend.route("POST", "/feedback/bonuse", this::feedbackBonus);
        backend.route("POST", "user/opened-app", this::openedApp);
        backend.route("POST", "customers/{id}/events", this::customerEvent);
    }

    private void log(User user, String kind, Map<String, Object> entry) {
        entry.put("kind", kind);
        entry.put("time", backend.now());
        logs.computeIfAbsent(user.uuid, k -> new ArrayList<>()).add(entry);
    }

    // ---- cards ----

    private JsonObject stack(String placement) throws ApiException {
        JsonObject stacks = backend.seed.getAsJsonObject("cardStacks");
        if (placement == null || !stacks.has(placement)) throw ApiException.invalid("Unknown placement");
        return stacks.getAsJsonObject(placement);
    }

    /** The card stack of a placement: watch or charging (the lock screen shows the watch stack). */
    private Object cardStack(Req req) throws ApiException {
        req.user();
        return stack(req.query("placement")).deepCopy();
    }

    /** The seed card of that type in the placement the log names (app enum names). */
    private JsonObject card(String placement, String type) throws ApiException {
        String key;
        switch (placement == null ? "" : placement) {
            case "CHARGING_SCREEN": key = "charging"; break;
            default: key = "watch";
        }
        for (JsonElement card : stack(key).getAsJsonArray("card")) {
            if (type.equals(card.getAsJsonObject().get("type").getAsString())) return card.getAsJsonObject();
        }
        return null;
    }

    /** Records the event; a click pays the card's reward, once per card duration (a GIF pays through giphy/collect). */
    private Object cardLog(Req req) throws ApiException {
        User user = req.self("user_id");
        String type = req.jsonString("cardType");
        String placement = req.jsonString("placement");
        String event = req.jsonString("event");
        if (type == null || event == null) throw ApiException.invalid("Missing card type or event");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("cardType", type);
        entry.put("placement", placement);
        entry.put("event", event);
        log(user, "card", entry);
        JsonObject card = card(placement, type);
        if ("click".equals(event) && card != null && !"gif".equals(type)) {
            int coins = card.has("rewardCoins") ? card.get("rewardCoins").getAsInt() : 0;
            long duration = card.has("durationSeconds") ? card.get("durationSeconds").getAsLong() : 60;
            Object last = user.extra.get("paid:" + type);
            if (coins > 0 && (last == null || backend.now() - (Long) last >= duration * 1000)) {
                user.extra.put("paid:" + type, backend.now());
                accounts.credit(user, coins, Accounts.WATCH, "Card", type);
            }
        }
        return null;
    }

    /** A GIF card's reward, once a day per GIF. */
    private Object gifCollect(Req req) throws ApiException {
        User user = req.user();
        String uuid = req.jsonString("uuid");
        if (uuid != null && !uuid.equals(user.uuid)) throw new ApiException(403, 40460, "You cannot view that");
        String key = req.jsonString("gif_key");
        JsonObject gif = null;
        for (String placement : backend.seed.getAsJsonObject("cardStacks").keySet()) {
            for (JsonElement card : stack(placement).getAsJsonArray("card")) {
                JsonObject info = card.getAsJsonObject().getAsJsonObject("info");
                if (info != null && info.has("gifKey") && info.get("gifKey").getAsString().equals(key)) gif = card.getAsJsonObject();
            }
        }
        if (gif == null) throw ApiException.notFound();
        if (Long.valueOf(backend.today()).equals(user.extra.get("gif:" + key))) throw ApiException.state("You already collected this GIF today");
        user.extra.put("gif:" + key, backend.today());
        int coins = gif.get("rewardCoins").getAsInt();
        accounts.credit(user, coins, Accounts.WATCH, "GIF", key);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("coins", coins);
        return json;
    }

    // ---- native surveys ----

    private Object randomSurvey(Req req) throws ApiException {
        User user = req.user();
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject survey : backend.seedList("surveys")) {
            if (!user.extra.containsKey("survey:" + survey.get("uuid").getAsString())) open.add(survey);
        }
        if (open.isEmpty()) throw new ApiException(404, 40021, "Unable to find any record");
        return open.get((int) Math.floorMod(backend.now(), open.size())).deepCopy();
    }

    private Object answerSurvey(Req req) throws ApiException {
        User user = req.user();
        JsonObject survey = null;
        for (JsonObject s : backend.seedList("surveys")) {
            if (s.get("uuid").getAsString().equals(req.param("uuid"))) survey = s;
        }
        if (survey == null) throw ApiException.notFound();
        if (user.extra.containsKey("survey:" + req.param("uuid"))) throw ApiException.state("You already answered this survey");
        String answer = req.jsonString("answerId");
        boolean known = false;
        for (JsonElement a : survey.getAsJsonArray("answers")) {
            if (a.getAsJsonObject().get("id").getAsString().equals(answer)) known = true;
        }
        if (!known) throw ApiException.invalid("Unknown answer");
        user.extra.put("survey:" + req.param("uuid"), answer);
        accounts.credit(user, survey.get("coins").getAsInt(), Accounts.SURVEY, "Survey", survey.get("question").getAsString());
        progress(user, "survey");
        return null;
    }

    // ---- daily specials: active (1) until their task is done, then collectable (2), then claimed (3) ----

    @SuppressWarnings("unchecked")
    private Map<String, Integer> specialStates(User user) {
        if (!Long.valueOf(backend.today()).equals(user.extra.get("specialsDay"))) {
            user.extra.put("specialsDay", backend.today());
            user.extra.put("specials", new HashMap<String, Integer>());
        }
        return (Map<String, Integer>) user.extra.get("specials");
    }

    /** A task the app reported: the specials it completes become collectable. */
    void progress(User user, String task) {
        Map<String, Integer> states = specialStates(user);
        for (JsonObject special : backend.seedList("specials")) {
            String tag = special.get("tag").getAsString();
            if (special.get("doneBy").getAsString().equals(task) && states.getOrDefault(tag, ACTIVE) == ACTIVE) {
                states.put(tag, COLLECTABLE);
            }
        }
    }

    private JsonObject specialJson(User user, JsonObject special) {
        JsonObject json = special.deepCopy();
        json.remove("doneBy");
        json.addProperty("state", specialStates(user).getOrDefault(special.get("tag").getAsString(), ACTIVE));
        long dayEnd = (backend.today() + 1) * 86_400_000L;
        json.addProperty("timeLeftSeconds", (dayEnd - backend.now()) / 1000);
        return json;
    }

    private Object specials(User user) {
        List<Object> list = new ArrayList<>();
        for (JsonObject special : backend.seedList("specials")) list.add(specialJson(user, special));
        return list;
    }

    private Object special(Req req) throws ApiException {
        User user = req.user();
        String type = req.requireQuery("type");
        for (JsonObject special : backend.seedList("specials")) {
            if (special.get("type").getAsString().equals(type)) return specialJson(user, special);
        }
        throw ApiException.notFound();
    }

    private Object collectSpecial(Req req) throws ApiException {
        User user = req.user();
        String tag = req.requireQuery("tag");
        for (JsonObject special : backend.seedList("specials")) {
            if (!special.get("tag").getAsString().equals(tag)) continue;
            Map<String, Integer> states = specialStates(user);
            if (states.getOrDefault(tag, ACTIVE) != COLLECTABLE) throw ApiException.state("This bonus can't be collected now");
            states.put(tag, CLAIMED);
            accounts.credit(user, special.get("rewardAmount").getAsInt(), Accounts.BONUS, "Daily special",
                    special.get("headerText").getAsString());
            if (special.get("doneBy").getAsString().equals("current_install")) user.rewardState = 4;
            return null;
        }
        throw ApiException.notFound();
    }

    private Object specialCount(Req req) throws ApiException {
        User user = req.user();
        int count = 0;
        for (int state : specialStates(user).values()) {
            if (state == COLLECTABLE) count++;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("count", count);
        return json;
    }

    // ---- lock-screen bonus: active for a while, then a cool-down until the next one ----

    private long lockAvailableAt(User user) {
        JsonObject lock = backend.seed.getAsJsonObject("lockScreenBonus");
        long active = lock.get("activeSeconds").getAsLong() * 1000, cycle = active + lock.get("cooldownSeconds").getAsLong() * 1000;
        long at = (Long) user.extra.getOrDefault("lockAt", backend.now());
        if (backend.now() >= at + active) at += (backend.now() - at - active) / cycle * cycle + cycle;
        user.extra.put("lockAt", at);
        return at;
    }

    private Object lockScreenBonuses(User user) {
        JsonObject lock = backend.seed.getAsJsonObject("lockScreenBonus");
        long at = lockAvailableAt(user);
        Map<String, Object> bonus = new LinkedHashMap<>();
        bonus.put("coins", lock.get("coins").getAsInt());
        bonus.put("showTimer", true);
        Map<String, Object> json = new LinkedHashMap<>();
        if (backend.now() >= at) {
            bonus.put("timeLeftSeconds", (at + lock.get("activeSeconds").getAsLong() * 1000 - backend.now()) / 1000);
            json.put("active", bonus);
        } else {
            bonus.put("timeLeftSeconds", (at - backend.now() + 999) / 1000);
            json.put("next", bonus);
        }
        return json;
    }

    private Object lockScreenAction(Req req) throws ApiException {
        User user = req.user();
        String action = req.form().get("actionType");
        if (!"offer".equals(action) && !"unlock".equals(action)) throw ApiException.invalid("Unknown action");
        if (backend.now() < lockAvailableAt(user)) throw ApiException.state("No lock screen bonus is active");
        JsonObject lock = backend.seed.getAsJsonObject("lockScreenBonus");
        accounts.credit(user, lock.get("coins").getAsInt(), Accounts.BONUS, "Lock screen bonus", action);
        user.extra.put("lockAt", backend.now() + lock.get("cooldownSeconds").getAsLong() * 1000);
        return null;
    }

    // ---- charging: coins accrue per period up to the session maximum, then are collected ----

    private long chargingCoins(User user) {
        JsonObject charging = backend.seed.getAsJsonObject("charging");
        long period = charging.get("periodSeconds").getAsLong() * 1000;
        int max = backend.seed.getAsJsonObject("config").getAsJsonObject("CHARGING_SCREEN_CONFIG").get("MAX_COINS_PER_SESSION").getAsInt();
        if (!user.extra.containsKey("chargingFrom")) {
            user.extra.put("chargingFrom", backend.now());
            user.extra.put("chargingCoins", 0L);
        }
        long from = (Long) user.extra.get("chargingFrom");
        long periods = (backend.now() - from) / period;
        long coins = Math.min(max, (Long) user.extra.get("chargingCoins") + periods * charging.get("coinsPerPeriod").getAsInt());
        user.extra.put("chargingFrom", from + periods * period);
        user.extra.put("chargingCoins", coins);
        return coins;
    }

    private Object coinsPerTime(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("coins", chargingCoins(user));
        return json;
    }

    private Object collectCharging(Req req) throws ApiException {
        User user = req.user();
        long coins = chargingCoins(user);
        user.extra.remove("chargingFrom");
        user.extra.remove("chargingCoins");
        if (coins > 0) accounts.credit(user, (int) coins, Accounts.CHARGING, "Charging", null);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("coins", coins);
        return json;
    }

    // ---- videos ----

    /** The reward of a watched rewarded video, while the user has videos left today. */
    private Object videoReward(Req req) throws ApiException {
        User user = req.user();
        String userId = req.query("user_id");
        if (userId != null && !userId.equals(user.uuid)) throw new ApiException(403, 40460, "You cannot view that");
        int amount = req.queryInt("amount", 0);
        int max = backend.seedInt("rewards", "maxVideoReward");
        if (amount <= 0 || amount > max) throw ApiException.invalid("Invalid reward amount");
        accounts.resetDaily(user);
        if (user.canWatch <= 0) throw ApiException.state("No more videos today");
        user.canWatch--;
        accounts.credit(user, amount, Accounts.VIDEO, "Video", req.query("placement"));
        progress(user, "video");
        return null;
    }

    private Object videoWatch(Req req) throws ApiException {
        User user = req.self("id");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("placement", req.jsonString("placement"));
        log(user, "video", entry);
        return null;
    }

    // ---- feedback ----

    private Object feedback(Req req) throws ApiException {
        User user = req.user();
        String category = req.jsonString("feedback_category_id");
        boolean known = false;
        for (JsonObject c : backend.seedList("feedbackCategories")) {
            if (c.get("id").getAsString().equals(category)) known = true;
        }
        if (!known) throw ApiException.invalid("Please choose a category");
        String rating = req.jsonString("rating");
        double rate;
        try {
            rate = rating == null ? -1 : Double.parseDouble(rating);
        } catch (NumberFormatException e) {
            rate = -1;
        }
        if (rate < 0 || rate > 5) throw ApiException.invalid("Invalid rating");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("category", category);
        entry.put("rating", rate);
        entry.put("text", req.jsonString("rating_text"));
        entry.put("sdk", req.jsonString("sdk_version"));
        entry.put("os", req.jsonString("os_version"));
        log(user, "feedback", entry);
        return null;
    }

    private Object feedbackBonus(Req req) throws ApiException {
        User user = req.user();
        if (user.extra.containsKey("feedbackBonus")) throw ApiException.state("The feedback bonus was already paid");
        user.extra.put("feedbackBonus", backend.now());
        accounts.credit(user, backend.seedInt("rewards", "feedback"), Accounts.FEEDBACK, "Feedback", null);
        return null;
    }

    // ---- analytics ----

    private Object openedApp(Req req) throws ApiException {
        User user = req.user();
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("screen", req.requireQuery("screen_name"));
        log(user, "opened", entry);
        accounts.opened(user);
        return null;
    }

    private Object customerEvent(Req req) throws ApiException {
        User user = accounts.users.get(req.param("id"));
        if (user == null) throw new ApiException(404, 4041, "User not found");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("name", req.requireQuery("name"));
        log(user, "event", entry);
        return null;
    }
}
