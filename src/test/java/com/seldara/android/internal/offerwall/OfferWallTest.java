package com.seldara.android.internal.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.AdManager;
import app.ads.OfferWallListener;
import app.ads.PlayerMetaData;

import com.seldara.android.internal.CoreModule;
import com.seldara.android.internal.SdkTestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.seldara.AdApiServer;

/** The offer wall loads in its WebView; its seldara:// links close it, redirect and reward. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    private final List<String> heard = new ArrayList<>();
    private final OfferWallListener listener = new OfferWallListener() {
        @Override
        public void onOfferWallReward(int amount) {
            heard.add("reward " + amount);
        }

        @Override
        public void onOfferWallClosed() {
            heard.add("closed");
        }
    };

    private static String link(String json) {
        return "seldara://" + Uri.encode(json);
    }

    /** Starts the SDK with the app in view and opens the wall from the host activity. */
    private OfferWallActivity openWall(AdManager manager) throws Exception {
        manager.registerOfferWallCallback(listener);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SdkTestSupport.settle();
        assertTrue(manager.isOfferWallReady());
        manager.showOfferWall(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OfferWallActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity wall) {
        return (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsTheWallAndHandsOnItsRewards() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            AdManager manager = AdManager.get();
            manager.setPlayerMetaData(new PlayerMetaData.Builder().setPlayerId("user-2").build());
            OfferWallActivity wall = openWall(manager);
            WebView webView = webView(wall);
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith(server.baseUrl() + "wall?salt="));
            assertTrue(url, url.contains("playerid=user-2") && url.contains("appid=1001"));
            SdkTestSupport.awaitEvent(server, "wallopen");

            Matcher links = Pattern.compile("href=\"(seldara://[^\"]+)\"").matcher(SdkTestSupport.get(url));
            assertTrue(links.find());
            WebViewClient client = shadowOf(webView).getWebViewClient();
            assertTrue(client.shouldOverrideUrlLoading(webView, links.group(1)));
            Intent browser = shadowOf(wall).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            SdkTestSupport.get(browser.getDataString()); // the user completes the offer there

            client.shouldOverrideUrlLoading(webView, link("{\"action\":\"reward\",\"amount\":\"25\"}"));
            assertTrue(links.find());
            assertTrue(links.find());
            client.shouldOverrideUrlLoading(webView, links.group(1));
            SdkTestSupport.settle();

            assertTrue(wall.isFinishing());
            assertEquals("[reward 25, closed, reward 40]", heard.toString());
            assertTrue(server.events().contains("checkforoffercompletion 40"));
        }
    }

    @Test
    public void appStoreOffersOpenTheStoreAndOddLinksAreIgnored() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            OfferWallActivity wall = openWall(AdManager.get());
            WebView webView = webView(wall);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            Matcher links = Pattern.compile("href=\"(seldara://[^\"]+)\"")
                    .matcher(SdkTestSupport.get(shadowOf(webView).getLastLoadedUrl()));
            links.find();
            links.find();

            assertTrue(client.shouldOverrideUrlLoading(webView, links.group(1)));
            assertEquals("market://details?id=com.example.game", shadowOf(wall).getNextStartedActivity().getDataString());
            SdkTestSupport.awaitEvent(server, "offer game");

            assertTrue(client.shouldOverrideUrlLoading(webView, link("{\"action\":\"dance\"}")));
            assertTrue(client.shouldOverrideUrlLoading(webView, link("{\"action\":")));
            assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/terms"));
            assertEquals("http://127.0.0.1/terms", shadowOf(wall).getNextStartedActivity().getDataString());
            assertNull(shadowOf(wall).getNextStartedActivity());

            wall.onBackPressed();
            SdkTestSupport.settle();
            assertEquals("[closed, reward 300]", heard.toString());
        }
    }

    @Test
    public void anAppTheServerDoesNotKnowStaysOffline() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                    .applicationInfo.metaData.putInt(CoreModule.APP_ID, 999);
            AdManager manager = AdManager.get();
            Robolectric.buildActivity(Activity.class).setup();
            SdkTestSupport.settle();

            assertEquals(-1, manager.getOfferWallState());
            assertFalse(manager.isOfferWallReady());
            assertEquals(AdManager.STATE_ERROR, manager.getRewardedVideoAdState());
            assertEquals(2, manager.getError().code);
        }
    }
}
