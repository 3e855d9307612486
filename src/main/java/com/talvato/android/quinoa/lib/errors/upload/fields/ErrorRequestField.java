package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the device and user context of an uploaded error.
 */
public class ErrorRequestField {

    @SerializedName("context")
    private final ErrorContextField context;

    public ErrorRequestField(ErrorContextField context) {
        this.context = context;
    }
}
