package com.talvato.android.quinoa.lib.errors.upload;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorNotifierField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorRequestField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorServerField;

/**
 * The JSON body of one error upload.
 */
public class ErrorPayload {

    @SerializedName("error")
    private final ErrorEvent error;

    @SerializedName("notifier")
    private final ErrorNotifierField notifier;

    @SerializedName("request")
    private final ErrorRequestField request;

    @SerializedName("server")
    private final ErrorServerField server;

    public ErrorPayload(ErrorEvent error, ErrorNotifierField notifier, ErrorRequestField request, ErrorServerField server) {
        this.error = error;
        this.notifier = notifier;
        this.request = request;
        this.server = server;
    }
}
