package com.talvato.android.quinoa.lib.configuration;

import android.os.Build;

import androidx.annotation.NonNull;

import com.talvato.android.quinoa.lib.BuildConfig;
import com.talvato.android.quinoa.lib.QuinoaContext;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device and app parameters to every request the SDK sends to its servers.
 */
public class DeviceParamsInterceptor implements Interceptor {

    private final QuinoaContext quinoaContext;

    public DeviceParamsInterceptor(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("platform", "android")
                .addQueryParameter("os_version", String.valueOf(Build.VERSION.SDK_INT))
                .addQueryParameter("device_model", Build.MODEL)
                .addQueryParameter("app_id", quinoaContext.getAppId())
                .addQueryParameter("app_version", quinoaContext.getAppVersion())
                .addQueryParameter("sdk_version", BuildConfig.VERSION_NAME)
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
