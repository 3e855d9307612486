package com.rallelio.sdk.internal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rallelio.sdk.Button;
import com.rallelio.sdk.internal.api.ButtonApiServer;
import com.rallelio.sdk.internal.browser.BrowserActivity;
import com.rallelio.sdk.purchasepath.PurchasePath;
import com.rallelio.sdk.purchasepath.PurchasePathRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in Button API with the merchant "example.com" (5% back) and configures the SDK
 * against it.
 */
public final class ButtonTestSupport {

    private ButtonTestSupport() {}

    public static ButtonApiServer startServer() throws IOException {
        ButtonApiServer server = ButtonApiServer.start(0);
        server.addMerchant("example.com", 5);
        Button.configure(RuntimeEnvironment.getApplication(), "app-test");
        ButtonComponent.get().storage.setApiBaseUrl(server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 5 s");
    }

    /** The first event of that name that the server received, waiting for it. */
    public static JSONObject event(ButtonApiServer server, String name) {
        AtomicReference<JSONObject> found = new AtomicReference<>();
        await(() -> {
            for (JSONObject event : server.events()) {
                if (event.optString("name").equals(name)) {
                    found.set(event.optJSONObject("properties"));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** Fetches the purchase path to the URL, starts it and creates the browser it starts. */
    public static BrowserActivity openPurchasePath(String url) {
        AtomicReference<PurchasePath> path = new AtomicReference<>();
        Button.purchasePath().fetch(new PurchasePathRequest(url), (purchasePath, error) -> path.set(purchasePath));
        await(() -> path.get() != null);
        path.get().start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    public static WebView webViewOf(BrowserActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
