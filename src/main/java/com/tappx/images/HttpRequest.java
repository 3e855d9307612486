package com.tappx.images;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * An HTTP request whose subclass names the URL, method, headers and body and parses the answer.
 * execute() runs it on the calling thread, retrying as its RetrySettings allow, and hands the
 * result to the listener or the error to the error listener.
 */
public abstract class HttpRequest<T> {

    public enum Method {
        GET
    }

    public enum Priority {
        LOW
    }

    private final HttpResult.Listener<T> listener;
    private final HttpResult.ErrorListener errorListener;
    private RetrySettings retrySettings = new RetrySettings(2500, 1, 1f);

    protected HttpRequest(HttpResult.Listener<T> listener, HttpResult.ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void setRetrySettings(RetrySettings retrySettings) {
        this.retrySettings = retrySettings;
    }

    /**
     * execute() runs on the caller's thread with no queue, so the priority orders nothing.
     */
    public void setPriority(Priority priority) {
    }

    protected abstract HttpResult<T> parseNetworkResponse(HttpResponse response);

    public abstract Map<String, String> getHeaders();

    public abstract Method getMethod();

    public abstract String getUrl();

    public abstract byte[] getBody();

    public HttpResult<T> execute() {
        HttpResult<T> result = null;
        for (int attempt = 0; attempt < retrySettings.attempts(); attempt++) {
            try {
                result = parseNetworkResponse(perform(retrySettings.timeoutMs(attempt)));
            } catch (IOException e) {
                result = HttpResult.error(e);
            }
            if (result.isSuccess()) break;
        }
        if (result.isSuccess()) {
            if (listener != null) listener.onResponse(result.result);
        } else if (errorListener != null) {
            errorListener.onErrorResponse(result.error);
        }
        return result;
    }

    private HttpResponse perform(int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                FirebasePerfUrlConnection.instrument(new URL(getUrl()).openConnection());
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(getMethod().name());
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    data.write(buffer, 0, n);
                }
                return new HttpResponse(status, data.toByteArray());
            }
        } finally {
            connection.disconnect();
        }
    }
}
