package com.rallelio.sdk.purchasepath;

import androidx.annotation.NonNull;

/**
 * Asks for a purchase path to a merchant URL.
 */
public final class PurchasePathRequest {

    private final String url;

    public PurchasePathRequest(@NonNull final String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }
}
