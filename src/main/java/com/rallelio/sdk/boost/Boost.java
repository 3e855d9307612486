package com.rallelio.sdk.boost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelio.sdk.internal.ButtonRepository;
import com.rallelio.sdk.internal.core.FailableReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Fetches boosts; the listener is called on the main thread.
 */
public final class Boost {

    public interface Listener {
        /**
         * Exactly one of response and error is null.
         */
        void onComplete(@Nullable BoostResponse response, @Nullable Throwable error);
    }

    private final ButtonRepository repository;

    public Boost(@NonNull final ButtonRepository repository) {
        this.repository = repository;
    }

    public void fetch(@NonNull final BoostRequest request, @NonNull final Listener listener) {
        repository.getBoost(request.getUrl(), new FailableReceiver<JSONObject>() {
            @Override
            public void onResult(final JSONObject result) {
                try {
                    listener.onComplete(BoostResponse.fromJson(result), null);
                } catch (JSONException e) {
                    listener.onComplete(null, e);
                }
            }

            @Override
            public void onError() {
                listener.onComplete(null, new IOException("No boost fetched for " + request.getUrl()));
            }
        });
    }
}
