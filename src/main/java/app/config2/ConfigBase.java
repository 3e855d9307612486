package app.config2;

import org.json.JSONObject;

/**
 * A configuration block: its key, validity rules and JSON form. The raw payload it came from is
 * kept.
 */
public abstract class ConfigBase {
    protected final String payload;

    protected ConfigBase(String payload) {
        this.payload = payload;
    }

    public abstract JSONObject toJson();

    public abstract boolean isValid();

    public abstract String getKey();
}
