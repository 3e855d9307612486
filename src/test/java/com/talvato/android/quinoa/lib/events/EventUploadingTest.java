package com.talvato.android.quinoa.lib.events;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.events.uploader.EventUploadingWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;

import server.quinoa.QuinoaServer;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** the event log is written to files, zipped and uploaded signed; a file rolls over when full. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class EventUploadingTest {

    private QuinoaServer server;
    private QuinoaContext quinoaContext;

    @Before
    public void setUp() throws Exception {
        server = QuinoaTestSupport.startSdkWithServer();
        runWorker(ConfigDownloadWorker.class, Data.EMPTY);
        quinoaContext = new QuinoaContext(app());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedEventsAreZippedAndUploaded() throws Exception {
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.DEBUG, EventUploadingTest.class, "test", "first");

        assertEquals(ListenableWorker.Result.success(), runWorker(EventUploadingWorker.class, Data.EMPTY));

        assertFalse(server.getEventFiles().isEmpty());
        File zip = new File(new QuinoaContext(app()).getEventDirectory(EventItemTypes.GENERAL), server.getEventFiles().keySet().iterator().next());
        assertFalse(zip.exists());
        java.nio.file.Path copy = java.nio.file.Files.createTempFile("events", ".zip");
        java.nio.file.Files.write(copy, server.getEventFiles().values().iterator().next());
        assertTrue(EventLogs.read(Collections.singletonList(copy.toFile())).contains("\"msg\":\"first\""));
    }

    @Test
    public void badSignatureKeepsTheZipForALaterTry() throws Exception {
        new SdkManager(quinoaContext).setAWSSecretKeyId("not-the-issued-secret");
        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.DEBUG, EventUploadingTest.class, "test", "kept");

        assertEquals(ListenableWorker.Result.retry(), runWorker(EventUploadingWorker.class, Data.EMPTY));

        assertTrue(server.getEventFiles().isEmpty());
        assertTrue(EventLogs.read(GeneralEventLogger.INSTANCE.zipLogs()).contains("\"msg\":\"kept\""));
    }

    @Test
    public void fileCanBeClosedOnceHalfTheMaximumIsWritten() {
        File directory = new File(app().getFilesDir(), "rollover");
        EventItemFile file = new EventItemFile(new EventItemFileDirectory(directory), EventItemFileTypes.LOG,
                new EventItemFileManagerPersistent(quinoaContext, "rollover"), 100, 1000);
        file.loadExistingFileOrCreateNewFile();

        file.writeEntry("0123456789012345678901234567890123456789012345");
        assertFalse(file.fileCanBeClosed());
        file.writeEntry("012");
        assertTrue(file.fileCanBeClosed());
    }
}
