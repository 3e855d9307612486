package com.rallelio.sdk.internal.commands;

import static com.rallelio.sdk.internal.ButtonTestSupport.await;
import static com.rallelio.sdk.internal.ButtonTestSupport.openPurchasePath;
import static com.rallelio.sdk.internal.ButtonTestSupport.startServer;
import static com.rallelio.sdk.internal.ButtonTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.rallelio.sdk.internal.api.ButtonApi;
import com.rallelio.sdk.internal.api.ButtonApiServer;
import com.rallelio.sdk.internal.browser.BrowserActivity;
import com.rallelio.sdk.internal.core.FailableReceiver;
import com.rallelio.sdk.internal.core.FileManager;
import com.rallelio.sdk.internal.core.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GetWebViewMetricsJsCommandTest {

    private static final String SCRIPT_1 = "/static/btnmetrics-1.0.0.js";
    private static final String SCRIPT_2 = "/static/btnmetrics-1.1.0.js";

    private ButtonApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // a loaded page gets the metrics script that the purchase path names, fetched once
    @Test
    public void browserInjectsTheMetricsScriptFetchedOnce() {
        BrowserActivity activity = openPurchasePath("https://example.com/cart");
        WebView webView = webViewOf(activity);

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/cart");
        await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("/* btnmetrics.js 1.0.0"));
        webView.evaluateJavascript("void 0", null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/checkout");
        await(() -> shadowOf(webView).getLastEvaluatedJavascript().startsWith("/* btnmetrics.js"));

        assertEquals(1, server.requestCount(SCRIPT_1));
        assertEquals("1.0.0", new Storage(activity).getWebViewMetricsJsVersion());
    }

    @Test
    public void cachedScriptIsUsedOnlyForTheStoredVersionAndAnExistingFile() throws Exception {
        Storage storage = new Storage(RuntimeEnvironment.getApplication());
        FileManager files = new FileManager(RuntimeEnvironment.getApplication());
        ButtonApi api = new ButtonApi(storage, "app-test");

        assertTrue(command(SCRIPT_1, api, storage, files).execute().contains("btnmetrics.js 1.0.0"));
        command(SCRIPT_1, api, storage, files).execute();
        assertEquals(1, server.requestCount(SCRIPT_1));

        assertTrue(command(SCRIPT_2, api, storage, files).execute().contains("btnmetrics.js 1.1.0"));
        assertEquals(1, server.requestCount(SCRIPT_2));
        assertEquals("1.1.0", storage.getWebViewMetricsJsVersion());

        File cached = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "rallelio"), "btnmetrics.js");
        assertTrue(cached.delete());
        command(SCRIPT_2, api, storage, files).execute();
        assertEquals(2, server.requestCount(SCRIPT_2));
    }

    private GetWebViewMetricsJsCommand command(String path, ButtonApi api, Storage storage, FileManager files) {
        return new GetWebViewMetricsJsCommand(server.baseUrl() + path, api, storage, files, new FailableReceiver<String>() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onError() {
            }
        });
    }
}
