package com.seldara.android.internal.data;

import com.squareup.moshi.Moshi;

/**
 * The JSON mapping shared by the API client and the offer store.
 */
public final class Data {
    private static final Moshi moshi = new Moshi.Builder().build();

    private Data() {
    }

    public static Moshi getMoshi() {
        return moshi;
    }
}
