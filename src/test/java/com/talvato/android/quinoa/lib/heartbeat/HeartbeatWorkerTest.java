package com.talvato.android.quinoa.lib.heartbeat;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.events.EventItemTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import server.quinoa.QuinoaServer;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** the heartbeat goes to the event log, once there is a config. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class HeartbeatWorkerTest {

    private QuinoaServer server;

    @Before
    public void setUp() throws Exception {
        server = QuinoaTestSupport.startSdkWithServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String eventLog() throws Exception {
        StringBuilder text = new StringBuilder();
        File[] files = new QuinoaContext(app()).getEventDirectory(EventItemTypes.GENERAL).listFiles();
        for (File file : files != null ? files : new File[0]) {
            if (file.getName().endsWith(".json")) {
                text.append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            }
        }
        return text.toString();
    }

    @Test
    public void heartbeatIsLoggedWithTheSdkState() throws Exception {
        runWorker(ConfigDownloadWorker.class, Data.EMPTY);

        assertEquals(ListenableWorker.Result.success(), runWorker(HeartbeatWorker.class, Data.EMPTY));

        String log = eventLog();
        assertTrue(log.contains("\"type\":\"HEARTBEAT\""));
        assertTrue(log.contains("\"sdk_version\":\"4.6.9\""));
    }

    @Test
    public void noHeartbeatWithoutConfig() throws Exception {
        runWorker(HeartbeatWorker.class, Data.EMPTY);

        assertFalse(eventLog().contains("HEARTBEAT"));
    }
}
