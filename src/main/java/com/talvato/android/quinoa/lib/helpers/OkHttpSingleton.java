package com.talvato.android.quinoa.lib.helpers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client whose connection pool the SDK's requests share.
 */
public final class OkHttpSingleton {

    private static final OkHttpSingleton INSTANCE = new OkHttpSingleton();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private OkHttpSingleton() {
    }

    public static OkHttpSingleton getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
