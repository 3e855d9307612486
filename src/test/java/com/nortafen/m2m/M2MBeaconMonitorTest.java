package com.nortafen.m2m;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.nortafen.m2m.internal.beaconservice.BLEStateChangeHelper;
import com.nortafen.m2m.internal.beaconservice.BeaconPeriodicTasksBroadcastReceiver;
import com.nortafen.m2m.internal.data.GeofenceConfig;
import com.nortafen.m2m.internal.data.UserLocation;
import com.nortafen.m2m.internal.util.LocationLogger;

import org.json.JSONArray;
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
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    private Context startedWithInit(Context context) throws Exception {
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        assertTrue(M2MTestSupport.await(() -> M2MSvcConfig.loadOrCreate(context).getInstanceId() != null));
        return context;
    }

    // device log entries go up only for the types the config lists
    @Test
    public void bluetoothStateIsLoggedWhenTheConfigAsksForIt() throws Exception {
        gateway.setConfig("device_log_types", "ble");
        Context context = startedWithInit(M2MTestSupport.freshProcess(gateway, true));
        // each state is logged once it is seen twice: on, off, on, off
        for (boolean enabled : new boolean[] {true, false, true, false}) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(enabled);
            new BLEStateChangeHelper().updateBleState(context);
            new BLEStateChangeHelper().updateBleState(context);
        }
        List<String> states = new ArrayList<>();
        assertTrue(M2MTestSupport.await(() -> {
            states.clear();
            for (JSONObject entry : gateway.requests("/device-log/entry")) {
                if ("ble".equals(entry.optString("type"))) states.add(entry.getString("data"));
            }
            return states.size() == 4;
        }));
        Collections.sort(states);
        assertEquals(Arrays.asList("BLE_ADAPTER_AVAILABLE", "BLE_ADAPTER_AVAILABLE", "BLE_ADAPTER_UNAVAILABLE",
                "BLE_ADAPTER_UNAVAILABLE"), states);
    }

    // locations collected past the log interval are uploaded together
    @Test
    public void locationsAreUploadedOnceTheLogIntervalHasPassed() throws Exception {
        gateway.setConfig("location_log_interval", 0);
        Context context = startedWithInit(M2MTestSupport.freshProcess(gateway, true));
        LocationLogger.getInstance(context).addLocation(new UserLocation());
        JSONObject log = gateway.awaitRequest("/location/log", 10000);
        assertNotNull(log);
        assertEquals(1, log.getJSONArray("locations").length());
    }

    // a decide action asks for a decision, whose info and detection actions reach the listener
    @Test
    public void serverActionsAreCarriedOut() throws Exception {
        gateway.queueActions("/publisher/init", new JSONArray().put(new JSONObject().put("type", "decide").put("delay", 1)));
        gateway.queueActions("/advertiser/decision", new JSONArray()
                .put(new JSONObject().put("type", "info").put("data", new JSONObject().put("campaign", "c1")))
                .put(new JSONObject().put("type", "detection-notify").put("info", new JSONObject().put("store", "s1"))));
        Context context = M2MTestSupport.freshProcess(gateway, true);
        List<String> heard = new ArrayList<>();
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        M2MBeaconMonitor.startService(new M2MListener() {
            @Override public void onM2mDecisionWithData(JSONObject reply) { heard.add(reply.optString("campaign")); }
            @Override public void onDetection(JSONObject reply) { heard.add(reply.optString("store")); }
        });
        assertNotNull(gateway.awaitRequest("/advertiser/decision", 10000));
        assertTrue(M2MTestSupport.await(() -> heard.size() == 2));
        assertTrue(heard.contains("c1") && heard.contains("s1"));
    }

    // the install is tracked once, the events wait in the buffer until the provider page is up
    @Test
    public void uniqueInstallIsTrackedOnce() throws Exception {
        Context context = M2MTestSupport.freshProcess(gateway, false);
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        String buffered = String.valueOf(context.getSharedPreferences("m2m_misc", Context.MODE_PRIVATE).getAll());
        assertTrue(buffered.contains("unique_event_fired=true"));
    }

    // an application UUID that the gateway does not know stops the SDK loudly
    @Test
    public void unknownApplicationIsRejectedByTheGateway() throws Exception {
        Context context = M2MTestSupport.freshProcess(gateway, true);
        M2MBeaconMonitor.initApplication(context, "6f1c2a3b-0000-4000-8000-000000000001");
        assertNotNull(gateway.awaitRequest("/publisher/init", 10000));
        try {
            M2MTestSupport.await(() -> false);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("Invalid App UUID"));
        }
    }

    // without location permission the user is asked (request 107) and nothing starts
    @Test
    public void withoutLocationPermissionTheUserIsAsked() throws Exception {
        Context context = M2MTestSupport.freshProcess(gateway, false);
        M2MBeaconMonitor.initApplication(context, M2MTestSupport.APP_UUID);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        M2MBeaconMonitor.requestLocationPermissions(activity, true);
        assertEquals(107, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(M2MBeaconMonitor.startServiceDefault());
        assertFalse(BeaconPeriodicTasksBroadcastReceiver.isScheduled(context));
    }
}
