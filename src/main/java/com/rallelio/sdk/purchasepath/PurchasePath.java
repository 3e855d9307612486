package com.rallelio.sdk.purchasepath;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.rallelio.sdk.internal.browser.BrowserActivity;

import org.json.JSONObject;

/**
 * A purchase path to a merchant: {@link #start} opens it in the SDK's browser.
 */
public final class PurchasePath {

    private final JSONObject json;

    PurchasePath(@NonNull final JSONObject json) {
        this.json = json;
    }

    @NonNull
    public String getUrl() {
        return json.optString("url");
    }

    public void start(@NonNull final Context context) {
        final Intent intent = new Intent(context, BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_PURCHASE_PATH, json.toString());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
