package com.talvato.android.quinoa.lib.configuration;

import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.SdkStartResultCodes;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import server.quinoa.QuinoaServer;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.work;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the config download, its broadcast and the refresh interval; config validation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class ConfigDownloadWorkerTest {

    private QuinoaServer server;
    private QuinoaContext quinoaContext;

    @Before
    public void setUp() throws Exception {
        server = QuinoaTestSupport.startServer();
        assertEquals(SdkStartResultCodes.RESULT_SUCCESS, QuinoaTestSupport.startSdk());
        quinoaContext = new QuinoaContext(app());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsAppliesAndBroadcastsTheConfigOncePerInterval() throws Exception {
        server.section("HEARTBEAT").put("interval", 7200);
        server.addFeature("geofences", "{\"generate_number\":3}");

        assertEquals(ListenableWorker.Result.success(), runWorker(ConfigDownloadWorker.class, Data.EMPTY));
        assertEquals(ListenableWorker.Result.success(), runWorker(ConfigDownloadWorker.class, Data.EMPTY));

        List<String> requests = server.getConfigRequests();
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).contains("user_id=" + new DeviceServices(quinoaContext).getSenseId()));
        Intent broadcast = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals(ConfigDownloadedReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertTrue(broadcast.getBooleanExtra(ConfigDownloadedReceiver.EXTRA_SUCCESS, false));

        new ConfigDownloadedReceiver().onReceive(app(), broadcast);
        assertEquals(Long.valueOf(7200), ConfigProvider.INSTANCE.getGeneralConfigValue(GeneralConfigType.HEARTBEAT, "interval", -1L));
        assertEquals(3, new SdkManager(quinoaContext).getGeofencesConfig().getGeofencesSettings().getGenerateNumber());
        assertFalse(work(HeartbeatWorker.TAG).isEmpty());
    }

    @Test
    public void remoteDeactivationStopsTheSdk() throws Exception {
        server.setSdkActive(false);
        runWorker(ConfigDownloadWorker.class, Data.EMPTY);

        assertFalse(new SdkManager(quinoaContext).isSdkStarted());
        assertEquals(SdkStartResultCodes.RESULT_DEACTIVATED_REMOTELY, Sense360.start(app(), false));
    }

    @Test
    public void expiredOrBrokenConfigGivesNoSettings() throws Exception {
        File file = new File(app().getFilesDir(), "config.json");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{\"version\":\"1\",\"expiration\":1000,\"general\":{}}");
        }
        assertNull(new ConfigFileReader().load(file.getPath(), 2000).getSensorConfigSettings());

        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{\"version\":");
        }
        assertNull(new ConfigFileReader().load(file.getPath(), 2000).getSensorConfigSettings());
    }
}
