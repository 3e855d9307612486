package com.rallelio.sdk.internal.models;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * The autofill settings of the purchase path browser.
 */
public final class Autofill {

    private final boolean disableCreditCardAutofill;
    private final boolean disableSystemAutofill;

    public Autofill(final boolean disableCreditCardAutofill, final boolean disableSystemAutofill) {
        this.disableCreditCardAutofill = disableCreditCardAutofill;
        this.disableSystemAutofill = disableSystemAutofill;
    }

    @NonNull
    static Autofill fromJson(@NonNull final JSONObject json) {
        return new Autofill(json.optBoolean("disable_credit_card"), json.optBoolean("disable_system_autofill"));
    }

    public boolean shouldDisableCreditCardAutofill() {
        return disableCreditCardAutofill;
    }

    public boolean shouldDisableSystemAutofill() {
        return disableSystemAutofill;
    }
}
