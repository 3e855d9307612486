/*
 * Callback contract for the HTTP tasks: onSuccess receives the url, status, headers and body,
 * while onFailure receives only the url and status code.
 */
package a1.c.a.network;

import java.util.List;
import java.util.Map;

public interface HttpCallback {
    void onSuccess(String url, int code, Map<String, List<String>> header, String body);
    void onFailure(String url, int code);
}
