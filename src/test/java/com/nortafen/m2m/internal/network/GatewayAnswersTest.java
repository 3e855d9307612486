package com.nortafen.m2m.internal.network;

import android.content.Context;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.M2MListener;
import com.nortafen.m2m.M2MTestSupport;
import com.nortafen.m2m.internal.data.M2MError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GatewayAnswersTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    // Action dispatch: an unknown action type is skipped, a malformed actions list runs nothing
    @Test
    public void unknownActionsAreSkippedAndMalformedListsDropped() throws Exception {
        M2MTestSupport.initialized(gateway);
        List<String> heard = new ArrayList<>();
        M2MBeaconMonitor.startService(new M2MListener() {
            @Override public void onM2mDecisionWithData(JSONObject reply) { heard.add(reply.optString("campaign")); }
        });
        gateway.queueActions("/advertiser/decision", new JSONArray().put(new JSONObject().put("type", "teleport"))
                .put(new JSONObject().put("type", "info").put("data", new JSONObject().put("campaign", "c2"))));
        new AdvertiserDecisionNetTask().run();
        assertTrue(M2MTestSupport.await(() -> heard.contains("c2")));

        gateway.queueActions("/advertiser/decision", new JSONArray().put("junk")
                .put(new JSONObject().put("type", "info").put("data", new JSONObject().put("campaign", "c3"))));
        new AdvertiserDecisionNetTask().run();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, heard.size());
    }

    // Error path: a request of an instance the gateway never registered fails with the gateway's error
    @Test
    public void unregisteredInstanceGetsTheGatewaysError() throws Exception {
        Context context = M2MTestSupport.freshProcess(gateway, false);
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        List<String> errors = new ArrayList<>();
        DeviceLogEntryNetTask task = new DeviceLogEntryNetTask();
        task.type = "log";
        task.data = "hello";
        task.setErrorListener((M2MError error) -> errors.add(error.toJson().toString()));
        task.run();
        assertTrue(M2MTestSupport.await(() -> !errors.isEmpty()));
        assertTrue(errors.get(0).contains("-1001"));
    }

    // Error path: a busy gateway (-2002) is asked again, at most three more times
    @Test
    public void busyGatewayIsRetriedThreeTimes() throws Exception {
        M2MTestSupport.initialized(gateway);
        List<String> errors = new ArrayList<>();
        List<Boolean> done = new ArrayList<>();
        gateway.setBusy("/advertiser/decision", 2);
        AdvertiserDecisionNetTask task = new AdvertiserDecisionNetTask();
        task.setSuccessListener(() -> done.add(true));
        task.run();
        assertTrue(M2MTestSupport.await(() -> !done.isEmpty()));
        assertEquals(3, gateway.requests("/advertiser/decision").size());

        gateway.setBusy("/advertiser/decision", 10);
        AdvertiserDecisionNetTask failing = new AdvertiserDecisionNetTask();
        failing.setErrorListener((M2MError error) -> errors.add(error.toJson().toString()));
        failing.run();
        assertTrue(M2MTestSupport.await(() -> !errors.isEmpty()));
        assertEquals(3 + 4, gateway.requests("/advertiser/decision").size());
        assertTrue(errors.get(0).contains("-2002"));
    }
}
