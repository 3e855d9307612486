package com.rallelio.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rallelio.sdk.boost.Boost;
import com.rallelio.sdk.internal.ButtonComponent;
import com.rallelio.sdk.purchasepath.PurchasePathInterface;

/**
 * The SDK's entry point. Call {@link #configure} once, e.g. in Application.onCreate, before the
 * other calls.
 */
public final class Button {

    private Button() {}

    public static void configure(@NonNull final Context context, @NonNull final String applicationId) {
        ButtonComponent.configure(context, applicationId);
    }

    @NonNull
    public static Boost boost() {
        return new Boost(ButtonComponent.get().repository);
    }

    @NonNull
    public static PurchasePathInterface purchasePath() {
        return new PurchasePathInterface(ButtonComponent.get().repository);
    }
}
