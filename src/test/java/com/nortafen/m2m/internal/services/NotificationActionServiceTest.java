package com.nortafen.m2m.internal.services;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Collections;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActionServiceTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    // a local push from the gateway is shown in the background; its tap opens the host app
    @Test
    public void localPushIsShownAndItsTapOpensTheApp() throws Exception {
        gateway.queueActions("/publisher/init", new JSONArray().put(new JSONObject().put("type", "decide").put("delay", 1)));
        gateway.queueActions("/advertiser/decision", new JSONArray().put(new JSONObject().put("type", "local_push")
                .put("message", "Fresh bread today. Two for one until noon")));
        Context context = M2MTestSupport.freshProcess(gateway, true);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        ComponentName launcher = new ComponentName(context, Activity.class);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, main);

        M2MTestSupport.initialized(gateway, false);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(M2MTestSupport.await(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Fresh bread today.", shadowOf(shown).getContentTitle().toString());
        assertEquals("Two for one until noon", shadowOf(shown).getContentText().toString());

        ShadowPendingIntent tap = shadowOf(shown.contentIntent);
        assertTrue(tap.isImmutable());
        NotificationActionService service = Robolectric.buildIntentService(NotificationActionService.class,
                tap.getSavedIntent()).create().get();
        service.onHandleIntent(tap.getSavedIntent());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(launcher, opened.getComponent());
        assertTrue(opened.getBooleanExtra("m2m_entry", false));
    }
}
