package com.nortafen.m2m.internal.analytics;

import android.content.Context;
import android.webkit.WebView;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.M2MTestSupport;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.di.ComponentManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import javax.inject.Provider;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static String buffered(Context context) {
        return context.getSharedPreferences("m2m_misc", Context.MODE_PRIVATE).getString("ym_providerevents_buffer", "");
    }

    // with the provider turned on, events wait in the buffer until its page is ready, then go to it
    @Test
    public void eventsAreBufferedUntilTheProviderPageIsReady() throws Exception {
        gateway.setConfig("analytics", "yandex");
        Context context = M2MTestSupport.initialized(gateway);
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        assertTrue(buffered(context).contains("on_app_init_with_loc_permission"));

        Object provider = ((Provider<?>) field(ComponentManager.instance.getAppComponent(), "yandexMetricaAnalyticsProvider")).get();
        WebView page = (WebView) field(provider, "webView");
        assertEquals("https://" + gateway.hostAndPort() + "/yandex_v2.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yandex://scriptIsReady");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("initTag("));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yandex://initializationIsFinished");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("'reachGoal','on_app_init_with_loc_permission'"));
        assertFalse(buffered(context).contains("on_app_init_with_loc_permission"));
    }

    // the A/B test config of the publisher init puts the user in or out of a test's audience
    @Test
    public void abTestConfigDecidesTheAudience() throws Exception {
        gateway.setConfig("abTests", new JSONArray()
                .put(new JSONObject().put("name", "loc_notify_test").put("audience", 1.0).put("enabled", true))
                .put(new JSONObject().put("name", "example_ab_test").put("audience", 0.001).put("enabled", true)));
        Context context = M2MTestSupport.freshProcess(gateway, true);
        context.getSharedPreferences("m2m_misc", Context.MODE_PRIVATE).edit()
                .putInt("AB_TEST_MANAGERab_test_user_id", 1000000000).commit();
        M2MTestSupport.initialized(gateway, false);
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);

        AbTestsManager manager = (AbTestsManager) ((Provider<?>) field(ComponentManager.instance.getAppComponent(), "abTestsManagerProvider")).get();
        assertTrue(manager.isTestEnabled("loc_notify_test"));
        assertFalse(manager.isTestEnabled("example_ab_test"));
    }
}
