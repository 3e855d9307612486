package com.rallelio.sdk.internal.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelio.sdk.internal.core.Storage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The Button API. Blocking calls: run them off the main thread. The base URL is read from
 * {@link Storage} on every request.
 */
public class ButtonApi {

    private static final int TIMEOUT_MS = 15000;

    private final Storage storage;
    private final String applicationId;

    public ButtonApi(@NonNull final Storage storage, @NonNull final String applicationId) {
        this.storage = storage;
        this.applicationId = applicationId;
    }

    /**
     * Downloads the WebView metrics script from its absolute URL.
     */
    public byte[] getWebViewJavascript(@NonNull final String url) throws IOException {
        return request("GET", url, null);
    }

    /**
     * Maps the fields that the page's script detected to autofill params.
     */
    public JSONObject getAutofillMappings(@NonNull final JSONObject detectedFields) throws IOException, JSONException {
        return post("/v1/autofill/mappings", detectedFields);
    }

    public JSONObject getBoost(@NonNull final String url) throws IOException, JSONException {
        return post("/v1/boost", new JSONObject().put("url", url));
    }

    public JSONObject getPurchasePath(@NonNull final String url) throws IOException, JSONException {
        return post("/v1/purchase-path", new JSONObject().put("url", url));
    }

    public void postEvents(@NonNull final JSONArray events) throws IOException, JSONException {
        post("/v1/events", new JSONObject().put("events", events));
    }

    private JSONObject post(final String path, final JSONObject body) throws IOException, JSONException {
        body.put("application_id", applicationId);
        final byte[] response = request("POST", storage.getApiBaseUrl() + path, body.toString());
        return new JSONObject(new String(response, StandardCharsets.UTF_8));
    }

    private byte[] request(final String method, final String url, @Nullable final String body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            final int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException(method + " " + url + " answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) >= 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
