package app.config2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event the SDK reports about itself: component, name and a data payload (JSON text).
 */
public class TrackedEvent {
    private final String component;
    private final String name;
    private final long timestamp = System.currentTimeMillis();
    protected String data;

    public TrackedEvent(String component, String name) {
        this.component = component;
        this.name = name;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("component", component)
                .put("name", name)
                .put("ts", timestamp)
                .put("data", data);
    }
}
