package com.rallelio.sdk.purchasepath;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelio.sdk.internal.ButtonRepository;
import com.rallelio.sdk.internal.core.FailableReceiver;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Fetches purchase paths; the listener is called on the main thread.
 */
public final class PurchasePathInterface {

    public interface Listener {
        /**
         * Exactly one of purchasePath and error is null.
         */
        void onComplete(@Nullable PurchasePath purchasePath, @Nullable Throwable error);
    }

    private final ButtonRepository repository;

    public PurchasePathInterface(@NonNull final ButtonRepository repository) {
        this.repository = repository;
    }

    public void fetch(@NonNull final PurchasePathRequest request, @NonNull final Listener listener) {
        repository.getPurchasePath(request.getUrl(), new FailableReceiver<JSONObject>() {
            @Override
            public void onResult(final JSONObject result) {
                listener.onComplete(new PurchasePath(result), null);
            }

            @Override
            public void onError() {
                listener.onComplete(null, new IOException("No purchase path fetched for " + request.getUrl()));
            }
        });
    }
}
