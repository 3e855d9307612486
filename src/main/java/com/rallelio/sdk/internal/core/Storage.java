package com.rallelio.sdk.internal.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The SDK's persisted settings and small values.
 */
public class Storage {

    private static final String PREFERENCES = "com.rallelio.sdk";
    private static final String KEY_API_BASE_URL = "api_base_url";
    private static final String KEY_METRICS_JS_VERSION = "webview_metrics_js_version";
    private static final String KEY_USER_PROFILE = "user_profile";
    private static final String KEY_AUTOFILL_ENABLED = "autofill_enabled";

    /**
     * The Button API is served on this machine (see stubs/ for the server).
     */
    public static final String DEFAULT_API_BASE_URL = "http://127.0.0.1:8790";

    private final SharedPreferences preferences;

    public Storage(final Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The setting that points the SDK at its API server.
     */
    @NonNull
    public String getApiBaseUrl() {
        return preferences.getString(KEY_API_BASE_URL, DEFAULT_API_BASE_URL);
    }

    public void setApiBaseUrl(@NonNull final String baseUrl) {
        preferences.edit().putString(KEY_API_BASE_URL, baseUrl).apply();
    }

    @Nullable
    public String getWebViewMetricsJsVersion() {
        return preferences.getString(KEY_METRICS_JS_VERSION, null);
    }

    public void setWebViewMetricsJsVersion(@Nullable final String version) {
        preferences.edit().putString(KEY_METRICS_JS_VERSION, version).apply();
    }

    @Nullable
    public String getUserProfile() {
        return preferences.getString(KEY_USER_PROFILE, null);
    }

    public void setUserProfile(@Nullable final String profileJson) {
        preferences.edit().putString(KEY_USER_PROFILE, profileJson).apply();
    }

    public boolean isAutofillEnabled() {
        return preferences.getBoolean(KEY_AUTOFILL_ENABLED, true);
    }

    public void setAutofillEnabled(final boolean enabled) {
        preferences.edit().putBoolean(KEY_AUTOFILL_ENABLED, enabled).apply();
    }
}
