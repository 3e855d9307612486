package com.tappx.images;

/**
 * A parsed result or the error that stopped the request.
 */
public class HttpResult<T> {

    public final T result;
    public final Exception error;

    private HttpResult(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> HttpResult<T> success(T result) {
        return new HttpResult<>(result, null);
    }

    public static <T> HttpResult<T> error(Exception error) {
        return new HttpResult<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(Exception error);
    }
}
