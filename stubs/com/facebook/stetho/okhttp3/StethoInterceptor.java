// Stand-in for stetho-okhttp3 (not served here): the debug network interceptor that would show
// calls in Chrome's inspector. With no inspector here, calls pass through unchanged.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
