package com.rallelio.sdk.internal.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile data entered in checkout forms, keyed by autofill param
 * (e.g. "Contact.Email").
 */
public final class UserProfile {

    private final JSONObject values;

    UserProfile(@NonNull final JSONObject values) {
        this.values = values;
    }

    @Nullable
    public String getParamValue(@Nullable final String param) {
        return param == null || values.isNull(param) ? null : values.optString(param);
    }

    void setParamValue(@NonNull final String param, @NonNull final String value) throws JSONException {
        values.put(param, value);
    }

    String toJson() {
        return values.toString();
    }
}
