package com.rallelio.sdk.internal.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The API's configuration for the purchase path browser.
 */
public final class Configuration {

    @Nullable
    private final String webViewMetricsJsUrl;
    @NonNull
    private final Parameters parameters;

    private Configuration(@Nullable final String webViewMetricsJsUrl, @NonNull final Parameters parameters) {
        this.webViewMetricsJsUrl = webViewMetricsJsUrl;
        this.parameters = parameters;
    }

    @NonNull
    public static Configuration fromJson(@NonNull final JSONObject json) {
        final JSONObject parameters = json.optJSONObject("parameters");
        return new Configuration(json.optString("webview_metrics_js_url", null),
                Parameters.fromJson(parameters != null ? parameters : new JSONObject()));
    }

    @Nullable
    public String getWebViewMetricsJsUrl() {
        return webViewMetricsJsUrl;
    }

    @NonNull
    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Feature switches; each one absent from the JSON is off.
     */
    public static final class Parameters {

        private final boolean autofillEnabled;
        private final boolean autofillCreditCardEnabled;
        private final boolean autofillKeyboardCtaEnabled;
        @Nullable
        private final Boolean autofillControlGroup;

        public Parameters(final boolean autofillEnabled, final boolean autofillCreditCardEnabled,
                          final boolean autofillKeyboardCtaEnabled, @Nullable final Boolean autofillControlGroup) {
            this.autofillEnabled = autofillEnabled;
            this.autofillCreditCardEnabled = autofillCreditCardEnabled;
            this.autofillKeyboardCtaEnabled = autofillKeyboardCtaEnabled;
            this.autofillControlGroup = autofillControlGroup;
        }

        @NonNull
        static Parameters fromJson(@NonNull final JSONObject json) {
            return new Parameters(json.optBoolean("autofill_enabled"),
                    json.optBoolean("autofill_credit_card_enabled"),
                    json.optBoolean("autofill_keyboard_cta_enabled"),
                    json.has("autofill_control_group") ? json.optBoolean("autofill_control_group") : null);
        }

        public boolean isAutofillEnabled() {
            return autofillEnabled;
        }

        public boolean isAutofillCreditCardEnabled() {
            return autofillCreditCardEnabled;
        }

        public boolean isAutofillKeyboardCtaEnabled() {
            return autofillKeyboardCtaEnabled;
        }

        /**
         * Whether the user is in the autofill control group; null when the API didn't say.
         */
        @Nullable
        public Boolean isAutofillControlGroup() {
            return autofillControlGroup;
        }
    }
}
