/*
 * Builds one JSON payload per stored error event and posts each one to a configured url with a
 * blocking HTTP call. sendErrors loops over the events. createPayload wraps each event with device
 * context (model, Google Play services version, SDK level), the standard notifier field and a
 * default server field. sendError serializes the payload with the shared Gson instance and runs
 * the request through Firebase Performance's OkHttp wrapper. Exceptions go to an
 * HttpExceptionHandler and are not rethrown, so a failed error does not stop the ones after it.
 */
package com.talvato.android.quinoa.lib.errors.upload;

import android.os.Build;

import androidx.annotation.VisibleForTesting;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.DeviceParamsInterceptor;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorContextField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorNotifierField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorRequestField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorServerField;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ErrorUploader {

    private static final Tracer TRACER = new Tracer("ErrorUploader");
    private final String url;
    private final String userId;
    private final int gmsVersion;
    private QuinoaContext quinoaContext;

    /**
     * Media type of the request body; sendError also sets the same Content-Type header explicitly
     * on the request.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public ErrorUploader(QuinoaContext quinoaContext, String url, String userId, int gmsVersion) {
        this.quinoaContext = quinoaContext;
        this.url = url;
        this.userId = userId;
        this.gmsVersion = gmsVersion;
    }

    /**
     * Sets the fields - there are fields that are sent with every error, these appear here. And then we append the
     * existing error to it.
     *
     * @param errorEvent A live error with stacktrace to upload.
     * @return The error payload for upload serialisation.
     */
    private ErrorPayload createPayload(ErrorEvent errorEvent) {
        // Device model and SDK level are read from Build each time a payload is made, so each
        // error carries the device values at upload time.
        ErrorContextField errorContextField = new ErrorContextField(userId, 1, android.os.Build.MODEL, gmsVersion, Build.VERSION.SDK_INT);
        ErrorRequestField errorRequestField = new ErrorRequestField(errorContextField);
        return new ErrorPayload(errorEvent, ErrorNotifierField.STANDARD, errorRequestField, new ErrorServerField());
    }

    private void sendError(ErrorPayload errorPayload) {
        try {
            // A new client is built for each error, derived from the shared singleton client, so
            // it reuses that client's settings and the device-parameter interceptor is added only
            // to this copy.
            OkHttpClient client = getOkHttpClient();
            String json = GlobalGson.INSTANCE.toJson(errorPayload);
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(url)
                    .header("X-API-Key", "YOUR_API_KEY")
                    .header("Content-Type", "application/json; charset=utf-8")
                    .header("Accept", "application/json")
                    .post(body)
                    .build();
            // Synchronous execute blocks the calling thread until the response arrives, so this
            // has to run off Android's main thread.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
            // The status code is only traced: a non-success response never reaches the exception
            // handler, which sees only thrown exceptions.
            TRACER.trace("HTTP Code is " + response.code());
            TRACER.trace("Body " + response.body().string());
        } catch (Exception e) {
            getHttpExceptionHandler().handle(TRACER, e);
        }
    }

    @VisibleForTesting
    HttpExceptionHandler getHttpExceptionHandler() {
        return new HttpExceptionHandler();
    }

    @VisibleForTesting
    OkHttpClient getOkHttpClient() {
        return OkHttpSingleton.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(new DeviceParamsInterceptor(quinoaContext))
                .build();
    }

    /**
     * Errors are sent one after another in array order; an empty array sends nothing, and the call
     * returns only after each request has finished or failed.
     */
    public void sendErrors(ErrorEvent[] errors) {
        for (ErrorEvent errorEvent : errors) {
            ErrorPayload errorPayload = createPayload(errorEvent);
            sendError(errorPayload);
        }
    }
}
