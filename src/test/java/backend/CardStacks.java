package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test support: arranges a placement's seed card stack and reads the card logs the server got. */
public final class CardStacks {

    private CardStacks() {
    }

    /**
     * The placement's stack (watch, charging, lock) holds only cards of these types, in this order:
     * the seed's card of that type, else one like the seed's house card under that type.
     */
    public static void only(Backend backend, String placement, String... types) {
        JsonArray cards = backend.seed.getAsJsonObject("cardStacks").getAsJsonObject(placement).getAsJsonArray("card");
        JsonArray stack = new JsonArray();
        for (String type : types) {
            JsonObject card = null;
            for (JsonElement seed : cards) {
                String seedType = seed.getAsJsonObject().get("type").getAsString();
                if (seedType.equals(type) || card == null && seedType.equals("house")) card = seed.getAsJsonObject().deepCopy();
            }
            card.addProperty("type", type);
            stack.add(card);
        }
        backend.seed.getAsJsonObject("cardStacks").getAsJsonObject(placement).add("card", stack);
    }

    /** The placement's card at this position falls back to a card of this type, shown for these seconds. */
    public static void fallback(Backend backend, String placement, int position, String type, int seconds) {
        JsonObject card = backend.seed.getAsJsonObject("cardStacks").getAsJsonObject(placement).getAsJsonArray("card").get(position).getAsJsonObject();
        card.addProperty("fallbackCardType", type);
        card.addProperty("fallbackCardTypeDuration", seconds);
    }

    /** The placement's card at this position opens this destination. */
    public static void deeplink(Backend backend, String placement, int position, String destination) {
        JsonObject info = new JsonObject();
        info.addProperty("deeplinkDestination", destination);
        backend.seed.getAsJsonObject("cardStacks").getAsJsonObject(placement).getAsJsonArray("card").get(position).getAsJsonObject().add("info", info);
    }

    /** The card events the server logged for the user, as "event:cardType@placement". */
    public static synchronized List<String> logs(Backend backend, String userId) {
        List<String> events = new ArrayList<>();
        for (Map<String, Object> entry : backend.earning.logs.getOrDefault(userId, new ArrayList<>())) {
            if ("card".equals(entry.get("kind"))) {
                events.add(entry.get("event") + ":" + entry.get("cardType") + "@" + entry.get("placement"));
            }
        }
        return events;
    }

    /** The names of the analytics events the server got for the customer (customers/{id}/events). */
    public static synchronized List<String> customerEvents(Backend backend, String userId) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> entry : backend.earning.logs.getOrDefault(userId, new ArrayList<>())) {
            if ("event".equals(entry.get("kind"))) names.add((String) entry.get("name"));
        }
        return names;
    }
}
