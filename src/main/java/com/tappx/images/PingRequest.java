/*
 * Sends a body-less GET to a fixed URL at low priority with retrying turned off, and reports
 * success without reading the response.
 */
package com.tappx.images;

import java.util.Map;
import java.util.TreeMap;

class PingRequest extends HttpRequest<Void> {

    private final String url;

    protected PingRequest(String url, HttpResult.Listener<Void> listener, HttpResult.ErrorListener errorListener) {
        super(listener, errorListener);
        this.url = url;
        setRetrySettings(new RetrySettings(10000, 0, 0).setRetryEnabled(false));
        setPriority(HttpRequest.Priority.LOW);
    }

    @Override
    protected HttpResult<Void> parseNetworkResponse(HttpResponse response) {
        // The response body is ignored; the listener receives a null result.
        return HttpResult.success(null);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new, empty, case-insensitive map on each call, so this request adds no headers of its
        // own.
        return new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    }

    @Override
    public HttpRequest.Method getMethod() {
        return HttpRequest.Method.GET;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public byte[] getBody() {
        return new byte[0];
    }
}
