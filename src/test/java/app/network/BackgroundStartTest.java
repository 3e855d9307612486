package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.TestServer;
import app.ads.sdk.SdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** BackgroundStarter.startInBackground(context, siteId) starts the SDK once, in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.network") // a sandbox of its own, so the SDK starts uninitialized
public class BackgroundStartTest {

    @Test
    public void startsOnceAndLoadsTheSdkConfiguration() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/config", 200, "{\"maxRetries\":2,\"gdpr\":{\"transmitRequest\":true},"
                    + "\"components\":[],\"latestSdkInfo\":{\"version\":\"3.1\",\"url\":\"http://127.0.0.1/sdk\"}}");
            AdConfig.setBaseUrl(server.url());
            assertFalse(SdkCore.isInitialized());

            BackgroundStarter.startInBackground(RuntimeEnvironment.getApplication(), "site 7");

            assertEquals("/config?siteId=site+7", server.next().uri);
            for (int i = 0; i < 100 && !SdkCore.isInitialized(); i++) {
                Thread.sleep(50);
            }
            assertTrue(SdkCore.isInitialized());
            assertEquals("site 7", SdkCore.getSiteId());
            assertEquals(2, SdkCore.getConfig().getMaxRetries());

            BackgroundStarter.startInBackground(RuntimeEnvironment.getApplication(), "site 8");
            Thread.sleep(300);
            assertEquals(1, server.requests.size());
        }
    }
}
