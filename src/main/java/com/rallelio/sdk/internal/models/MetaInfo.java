package com.rallelio.sdk.internal.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * What the API tells about one purchase path: the promotion's source token, when it was
 * requested, and the browser settings.
 */
public final class MetaInfo {

    @Nullable
    private final String sourceToken;
    @Nullable
    private final String requestTime;
    @Nullable
    private final Browser browser;

    public MetaInfo(@Nullable final String sourceToken, @Nullable final String requestTime, @Nullable final Browser browser) {
        this.sourceToken = sourceToken;
        this.requestTime = requestTime;
        this.browser = browser;
    }

    @NonNull
    public static MetaInfo fromJson(@NonNull final JSONObject json) {
        final JSONObject browser = json.optJSONObject("browser");
        return new MetaInfo(json.optString("source_token", null), json.optString("request_time", null),
                browser != null ? Browser.fromJson(browser) : null);
    }

    @Nullable
    public String getSourceToken() {
        return sourceToken;
    }

    @Nullable
    public String getRequestTime() {
        return requestTime;
    }

    @Nullable
    public Browser getBrowser() {
        return browser;
    }
}
