package com.talvato.android.quinoa.lib.errors.upload;

import androidx.work.Data;

import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaTestSupport;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigDownloadWorker;
import com.talvato.android.quinoa.lib.errors.ErrorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.quinoa.QuinoaServer;

import static com.talvato.android.quinoa.lib.QuinoaTestSupport.app;
import static com.talvato.android.quinoa.lib.QuinoaTestSupport.runWorker;
import static org.junit.Assert.assertEquals;

/** errors traced anywhere in the SDK are stored and uploaded to the config's error URL. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QuinoaTestSupport.PlayServicesPresent.class)
public class ErrorUploadingWorkerTest {

    private QuinoaServer server;

    @Before
    public void setUp() throws Exception {
        server = QuinoaTestSupport.startSdkWithServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tracedErrorIsUploadedOnce() throws Exception {
        runWorker(ConfigDownloadWorker.class, Data.EMPTY);
        new Tracer("Test").traceError(new IllegalStateException("boom"));

        runWorker(ErrorUploadingWorker.class, Data.EMPTY);
        runWorker(ErrorUploadingWorker.class, Data.EMPTY);

        assertEquals(1, server.getErrors().size());
        JsonObject error = server.getErrors().get(0).getAsJsonObject("error");
        assertEquals("IllegalStateException", error.get("class").getAsString());
        assertEquals("boom", error.get("message").getAsString());
        assertEquals("ErrorUploadingWorkerTest.java",
                error.getAsJsonArray("backtrace").get(0).getAsJsonObject().get("file").getAsString());
    }

    @Test
    public void levelNoneKeepsNoErrors() throws Exception {
        server.section("ERROR_UPLOADING").put("level", "none");
        runWorker(ConfigDownloadWorker.class, Data.EMPTY);

        new Tracer("Test").traceError(new IllegalStateException("boom"));

        assertEquals(0, new ErrorManager(new QuinoaContext(app())).getErrorsAndClear().length);
    }
}
