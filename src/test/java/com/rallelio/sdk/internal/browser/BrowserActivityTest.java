package com.rallelio.sdk.internal.browser;

import static com.rallelio.sdk.internal.ButtonTestSupport.event;
import static com.rallelio.sdk.internal.ButtonTestSupport.openPurchasePath;
import static com.rallelio.sdk.internal.ButtonTestSupport.startServer;
import static com.rallelio.sdk.internal.ButtonTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallelio.sdk.internal.api.ButtonApiServer;
import com.rallelio.sdk.internal.purchasepath.PageViewDTO.MatchType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private ButtonApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // touches are counted per page and each page view reports the URL's match type
    @Test
    public void pageViewsReportTouchCountsAndMatchTypes() throws Exception {
        BrowserActivity activity = openPurchasePath("https://www.example.com/cart");
        WebView webView = webViewOf(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        client.onPageStarted(webView, "https://www.example.com/cart?ref=btn", null);
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        client.onPageStarted(webView, "https://pay.example.com/checkout", null);

        JSONObject firstView = event(server, "btn:page-view");
        assertEquals("EXACT", firstView.getString("match_type"));
        awaitEvents(2);
        JSONObject secondView = server.events().get(1).getJSONObject("properties");
        assertEquals("DOMAIN", secondView.getString("match_type"));
        assertEquals("EXACT", secondView.getString("previous_match_type"));
        assertEquals("https://www.example.com/cart?ref=btn", secondView.getString("previous_url"));
        assertEquals(3, secondView.getInt("previous_touch_count"));
        assertEquals(3, secondView.getInt("total_touch_count"));
    }

    @Test
    public void matchTypesCompareThePageWithTheDestination() {
        String destination = "https://www.example.com/cart?item=1";
        assertEquals(MatchType.EXACT, MatchType.of("https://www.example.com/cart#top", destination));
        assertEquals(MatchType.DOMAIN, MatchType.of("https://example.com/checkout", destination));
        assertEquals(MatchType.DOMAIN, MatchType.of("https://pay.example.com/", destination));
        assertEquals(MatchType.NONE, MatchType.of("https://notexample.com/", destination));
        assertEquals(MatchType.UNKNOWN, MatchType.of("about:blank", destination));
        assertEquals(MatchType.UNKNOWN, MatchType.of("https://example.com/", null));
    }

    private void awaitEvents(int count) {
        com.rallelio.sdk.internal.ButtonTestSupport.await(() -> server.events().size() >= count);
    }
}
