package com.nortafen.m2m.internal.beaconservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.nortafen.m2m.M2MTestSupport;
import com.nortafen.m2m.internal.beaconservice.data.BeaconStates;
import com.nortafen.notouch.altbeacon.beacon.BeaconManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.nortafen.m2m.internal.data.IBeacon;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.data.SniffAndTellConfig;
import com.nortafen.m2m.internal.network.IBeaconNotifyWildNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.m2m.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BeaconScanTest {
    private static final String OURS = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E";
    private static final String OTHERS = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";
    private GatewayServer gateway;
    private Context context;

    @Before
    public void setUp() throws Exception {
        gateway = GatewayServer.start();
        gateway.addProximityUuid(OURS);
        gateway.setConfig("session_time", 1);
        gateway.setConfig("beacon_location_refresh_timeout", 0);
        M2MTestSupport.set(BeaconService.class, null, "consumer", null);
        M2MTestSupport.set(BeaconStates.class, null, "instance", null);
        M2MTestSupport.set(BeaconManager.class, null, "instance", null);
        BeaconService.serviceState.getBeacons().clear();
        BeaconService.serviceState.getNotifyBeacons().clear();
        BeaconService.serviceState.getCoolDownTimestamps().clear();
        context = M2MTestSupport.initialized(gateway);
    }

    @After
    public void tearDown() {
        BeaconService.unbind();
        gateway.stop();
    }

    private static byte[] iBeaconRecord(String uuid, int major, int minor) {
        UUID u = UUID.fromString(uuid);
        ByteBuffer b = ByteBuffer.allocate(30);
        b.put(new byte[]{2, 1, 6, 26, (byte) 0xff, 0x4c, 0, 2, 0x15});
        b.putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits());
        b.putShort((short) major).putShort((short) minor).put((byte) -59);
        return b.array();
    }

    private void hear(String uuid, int major, int minor) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        BeaconManager.getInstanceForApplication(context).scanRecordReceived(device, -70, iBeaconRecord(uuid, major, minor));
    }

    private void scanCycle() {
        new BeaconPeriodicTasksBroadcastReceiver().onReceive(context,
                new Intent(BeaconPeriodicTasksBroadcastReceiver.class.getCanonicalName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ourBeaconHeardInAScanIsReported() throws Exception {
        scanCycle();
        assertTrue(BeaconService.isRunning());
        assertTrue(BeaconPeriodicTasksBroadcastReceiver.isScheduled(context));
        hear(OURS, 7, 9);
        JSONObject notify = M2MTestSupport.awaitRequest(gateway, "/i-beacon/notify");
        assertNotNull(notify);
        assertTrue(notify.getJSONObject("ibeacon").getJSONObject(OURS).getJSONObject("7").has("9"));
    }

    // our beacon not heard for its cool-down is reported as left
    @Test
    public void ourBeaconGoneQuietIsReportedAsLeft() throws Exception {
        M2MSvcConfig.loadOrCreate(context).setIBeaconCooldown(1);
        scanCycle();
        hear(OURS, 7, 9);
        Thread.sleep(1100);
        scanCycle();
        JSONObject exit = M2MTestSupport.awaitRequest(gateway, "/i-beacon/notify-exit");
        assertNotNull(exit);
        assertTrue(exit.getJSONObject("uuids").getJSONObject(OURS).getJSONObject("7").has("9"));
    }

    // another party's beacon goes up with the location, then not again within its cool-down
    @Test
    public void otherBeaconsAreReportedWithACoolDown() throws Exception {
        scanCycle();
        hear(OTHERS, 1, 2);
        assertTrue(M2MTestSupport.await(() -> !BeaconService.serviceState.getBeacons().isEmpty()));
        Map<String, IBeacon> heard = new HashMap<>(BeaconService.serviceState.getBeacons());
        BeaconPeriodicTasksBroadcastReceiver.reportFeralBeacons(context, true);
        JSONObject wild = M2MTestSupport.awaitRequest(gateway, "/i-beacon/notify-wild");
        assertNotNull(wild);
        assertTrue(wild.getJSONObject("ibeacon").has(OTHERS));

        BeaconService.serviceState.getBeacons().putAll(heard);
        BeaconPeriodicTasksBroadcastReceiver.reportFeralBeacons(context, true);
        assertTrue(BeaconService.serviceState.getBeacons().isEmpty());
        Thread.sleep(300);
        assertEquals(1, gateway.requests("/i-beacon/notify-wild").size());
    }

    // another party's beacon heard while a report is still on its way goes up with the next report
    @Test
    @SuppressWarnings("unchecked")
    public void otherBeaconHeardDuringAReportGoesUpWithTheNext() throws Exception {
        scanCycle();
        hear(OTHERS, 1, 2);
        assertTrue(M2MTestSupport.await(() -> !BeaconService.serviceState.getBeacons().isEmpty()));
        Map<String, Runnable> active = (Map<String, Runnable>) M2MTestSupport.get(ExecutorUtil.class, "activeTasks");
        synchronized (active) {
            active.put(IBeaconNotifyWildNetTask.class.getCanonicalName(), new IBeaconNotifyWildNetTask(null));
        }
        BeaconPeriodicTasksBroadcastReceiver.reportFeralBeacons(context, true);
        synchronized (active) {
            active.remove(IBeaconNotifyWildNetTask.class.getCanonicalName());
        }
        BeaconPeriodicTasksBroadcastReceiver.reportFeralBeacons(context, true);
        JSONObject wild = M2MTestSupport.awaitRequest(gateway, "/i-beacon/notify-wild");
        assertNotNull(wild);
        assertTrue(wild.getJSONObject("ibeacon").has(OTHERS));
    }

    // sniff-and-tell: the gateway's answer to a report asks for another scan soon, for its survey
    @Test
    public void sniffAndTellAsksForAnotherScanSoon() throws Exception {
        gateway.queueActions("/i-beacon/notify-wild", new JSONArray().put(new JSONObject().put("type", "sniff-and-tell")
                .put("survey_id", "s9").put("sleep_before_range_time", 15).put("next_range_time", 10)));
        scanCycle();
        hear(OTHERS, 1, 2);
        assertTrue(M2MTestSupport.await(() -> !BeaconService.serviceState.getBeacons().isEmpty()));
        BeaconPeriodicTasksBroadcastReceiver.reportFeralBeacons(context, true);
        assertTrue(M2MTestSupport.await(() -> BeaconService.serviceState.getSleepInterval() == 15));
        assertEquals("s9", new SniffAndTellConfig(context).getSurveyId());
    }

    // between scans the sleep grows by the decay percentage up to the maximum, then starts over
    @Test
    public void sleepDecaysUpToTheMaximumThenStartsOver() {
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
        config.setMonitorSleepInterval(60);
        config.setMonitorMaxSleepInterval(100);
        config.setMonitorPercentageDecay(50);
        List<Integer> sleeps = new ArrayList<>();
        for (int cycle = 0; cycle < 4; cycle++) {
            scanCycle();
            sleeps.add(BeaconService.serviceState.getSleepInterval());
        }
        assertEquals(Arrays.asList(60, 90, 100, 60), sleeps);
    }
}
