package com.rallelio.sdk.boost;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A boost: the reward offered for buying through a merchant URL.
 */
public final class BoostResponse {

    private final String text;
    private final String url;

    private BoostResponse(final String text, final String url) {
        this.text = text;
        this.url = url;
    }

    static BoostResponse fromJson(@NonNull final JSONObject json) throws JSONException {
        final JSONObject boost = json.getJSONObject("boost");
        return new BoostResponse(boost.optString("text"), boost.getString("url"));
    }

    /**
     * What the boost view shows, e.g. "Earn 5% back at example.com".
     */
    @NonNull
    public String getText() {
        return text;
    }

    /**
     * The merchant URL that the purchase path opens.
     */
    @NonNull
    public String getUrl() {
        return url;
    }
}
