package com.nortafen.m2m.internal.webview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.nortafen.m2m.M2MTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
        M2MTestSupport.set(M2MWebView.class, null, "instance", null);
        M2MWebView.setState(M2MWebView.State.UNDEFINED);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static M2MWebView current() throws Exception {
        return (M2MWebView) M2MTestSupport.get(M2MWebView.class, "instance");
    }

    /** The web view's part: the page's m2m:// navigation reaches the client. */
    private static void page(M2MWebView webView, String callback) {
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "m2m://interstitial/" + callback);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    // a queued interstitial loads the gateway's ad page, opens over the host app and is shown and closed
    @Test
    public void queuedInterstitialIsLoadedShownAndClosed() throws Exception {
        gateway.queueActions("/publisher/init", new JSONArray()
                .put(new JSONObject().put("type", "config").put("interstitial_url", gateway.interstitialUrl()))
                .put(new JSONObject().put("type", "decide").put("delay", 1)));
        gateway.queueActions("/advertiser/decision", new JSONArray().put(new JSONObject().put("type", "queue_interstitial")
                .put("ads", new JSONArray().put(new JSONObject().put("creative", "bakery"))).put("expiration", 600)));
        Context context = M2MTestSupport.freshProcess(gateway, true);
        ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), Process.myPid(), null);
        foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(foreground));
        M2MTestSupport.initialized(gateway, false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(M2MTestSupport.await(() -> current() != null && shadowOf(current()).getLastLoadedUrl() != null));
        M2MWebView webView = current();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url.startsWith(gateway.interstitialUrl()));
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("function preload(payload)"));
        }
        webView.getWebViewClient().onPageStarted(webView, url, null);
        webView.getWebViewClient().onPageFinished(webView, url);

        assertNotNull(gateway.awaitRequest("/advertiser/decision", 10000));
        assertTrue(M2MTestSupport.await(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent launch = shadowOf(host).getNextStartedActivity();
        assertEquals(M2MWebViewActivity.class.getName(), launch.getComponent().getClassName());
        M2MWebViewActivity shown = Robolectric.buildActivity(M2MWebViewActivity.class, launch).setup().get();

        page(webView, "didFinishPreload");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("prepareToShow()"));
        page(webView, "didFinishPrepareToShow");
        page(webView, "didFinishShow");
        page(webView, "click");
        assertEquals(M2MWebView.State.SHOWING, M2MWebView.getState());

        page(webView, "didFinishHide");
        page(webView, "didFinishUnload");
        assertTrue(shown.isFinishing());
    }
}
