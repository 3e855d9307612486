package com.rallelio.sdk.internal.autofill;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Callback contract for autofill events coming from the JS layer.
 */
public interface AutofillBridgeListener {

    /**
     * Called when autofillable fields have been detected.
     *
     * @param autofillObj A JSONObject whose content will vary depending on the JS layer.
     */
    void onAutofillFieldsDetected(@Nullable final JSONObject autofillObj);

    /**
     * Called when an autofillable field gains or loses focus.
     *
     * @param fieldObj A JSONObject whose content will vary depending on the JS layer.
     */
    void onFieldFocusEvent(@Nullable final JSONObject fieldObj);

}
