package com.nortafen.m2m;

import android.app.Activity;
import android.content.Context;

import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.M2MSvcConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class M2MBeaconMonitorTest {
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    // M2M-1
    @Test
    public void initApplicationAcceptsOnlyAUuid() throws Exception {
        Context context = M2MTestSupport.freshProcess(gateway, false);
        try {
            M2MBeaconMonitor.initApplication(context, "YOUR_INMARKET_APP_UUID");
            fail();
        } catch (RuntimeException expected) {
            assertFalse(M2MBeaconMonitor.isInitialized());
        }
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        assertTrue(M2MBeaconMonitor.isInitialized());
        assertEquals(M2MTestSupport.APP_UUID, M2MSvcConfig.loadOrCreate(context).getApplicationUuid());
    }

    // M2M-2, M2M-3
    @Test
    public void startingTheServiceRunsThePublisherInitAndAppliesItsConfig() throws Exception {
        Context context = M2MTestSupport.freshProcess(gateway, true);
        gateway.setConfig("monitor_sleep_interval", 45);
        gateway.setConfig("geofence_desired_accuracy", 200);
        gateway.setConfig("device_log_types", "ble");
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        M2MBeaconMonitor.requestLocationPermissions(activity, true);

        JSONObject init = gateway.awaitRequest("/publisher/init", 10000);
        assertNotNull(init);
        assertEquals("authorizedAlways", init.getString("location_permission"));
        assertTrue(M2MTestSupport.await(() -> M2MSvcConfig.loadOrCreate(context).getInstanceId() != null));
        assertEquals(45, M2MSvcConfig.loadOrCreate(context).getMonitorSleepInterval());
        assertTrue(M2MSvcConfig.loadOrCreate(context).getDeviceLogTypes().contains("ble"));
        assertEquals(60, GeofenceConfig.create(context).desiredAccuracy);
    }
}
