package com.rallelio.sdk.internal.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The settings of the purchase path browser.
 */
public final class Browser {

    @Nullable
    private final Autofill autofill;

    public Browser(@Nullable final Autofill autofill) {
        this.autofill = autofill;
    }

    @NonNull
    static Browser fromJson(@NonNull final JSONObject json) {
        final JSONObject autofill = json.optJSONObject("autofill");
        return new Browser(autofill != null ? Autofill.fromJson(autofill) : null);
    }

    @Nullable
    public Autofill getAutofill() {
        return autofill;
    }
}
