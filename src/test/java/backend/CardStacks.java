package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test support: arranges a placement's seed card stack and reads the card logs the server got. */
public final class CardStacks {

    private CardStacks() {
    }

    /** Puts the seed cards of these types first in the placement's stack (watch, charging, lock), in this order. */
    public static void first(Backend backend, String placement, String... types) {
        JsonArray cards = backend.seed.getAsJsonObject("cardStacks").getAsJsonObject(placement).getAsJsonArray("card");
        JsonArray sorted = new JsonArray();
        for (String type : types) {
            for (JsonElement card : cards) {
                if (card.getAsJsonObject().get("type").getAsString().equals(type)) sorted.add(card);
            }
        }
        for (JsonElement card : cards) {
            if (!sorted.contains(card)) sorted.add(card);
        }
        while (cards.size() > 0) cards.remove(0);
        cards.addAll(sorted);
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
}
