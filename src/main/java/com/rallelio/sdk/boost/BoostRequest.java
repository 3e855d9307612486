package com.rallelio.sdk.boost;

import androidx.annotation.NonNull;

/**
 * Asks for the boost offered on a merchant URL.
 */
public final class BoostRequest {

    private final String url;

    public BoostRequest(@NonNull final String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
