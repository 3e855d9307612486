package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.TestServer;
import app.ads.sdk.SdkCore;
import app.network.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote SDK configuration is mapped from JSON, checked, and written back. */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
    private static final String CONFIG = "{\"maxRetries\":2,\"waitTime\":1,\"gdpr\":{\"transmitRequest\":true},"
            + "\"components\":[{\"type\":\"root\",\"expiry\":600,\"url\":\"http://127.0.0.1/root\","
            + "\"fallbackUrl\":\"http://127.0.0.1/fallback\"},{\"type\":\"video\",\"expiry\":3600,"
            + "\"url\":\"https://127.0.0.1/video\"}],\"latestSdkInfo\":{\"version\":\"3.1\",\"url\":\"http://127.0.0.1/sdk\"}}";

    private static SdkConfig map(String json) throws Exception {
        return SdkConfig.mapper().fromJson(new JSONObject(json), SdkConfig.class);
    }

    @Test
    public void mapsComponentsAndSettings() throws Exception {
        SdkConfig config = map(CONFIG);

        assertTrue(config.isValid());
        assertEquals(2, config.getMaxRetries());
        assertEquals(60, config.getRetryInterval());
        assertEquals(1, config.getGdprFlag());
        assertEquals(3600, config.getExpiry("video"));
        assertEquals("https://127.0.0.1/video", config.getUrl("video"));
        assertEquals(86400, config.getExpiry("banner"));
        assertEquals("", config.getUrl("banner"));
        assertEquals("http://127.0.0.1/fallback", config.getConfigUrl());

        SdkConfig again = map(config.toJson().toString());
        assertEquals(3600, again.getExpiry("video"));
        assertEquals("3.1", again.latestSdkInfo.version);
    }

    @Test
    public void rejectsBadValuesAndRules() throws Exception {
        assertNull("a value of the wrong type drops the whole object", map("{\"maxRetries\":\"many\"}"));
        assertFalse("gdpr settings are required", map("{\"components\":[]}").isValid());
        assertEquals(-1, map("{}").getGdprFlag());
        assertFalse(map(CONFIG.replace("3600", "864001")).isValid());
        assertFalse(map(CONFIG.replace("https://127.0.0.1/video", "ftp://127.0.0.1/video")).isValid());
        assertFalse(map(CONFIG.replace("\"http://127.0.0.1/fallback\"", "\"\"")).isValid());
    }

    @Test
    public void sdkStartReportsWhetherTheConfigurationLoaded() throws Exception {
        List<String> heard = new ArrayList<>();
        ConfigListener listener = new ConfigListener() {
            @Override
            public void onConfigLoaded(ConfigResult result, String key, ConfigError error) {
                heard.add("loaded " + key + " " + ((SdkConfig) result.getConfig()).getExpiry("video"));
            }

            @Override
            public void onConfigFailed(ConfigError error) {
                heard.add("failed " + error.getMessage());
            }
        };
        try (TestServer server = new TestServer()) {
            AdConfig.setBaseUrl(server.url());
            server.answer("/config", 200, CONFIG);
            SdkCore.initialize(RuntimeEnvironment.getApplication(), "s", listener);
            server.answer("/config", 200, "{\"components\":[]}");
            SdkCore.initialize(RuntimeEnvironment.getApplication(), "s", listener);
            server.answer("/config", 503, "busy");
            SdkCore.initialize(RuntimeEnvironment.getApplication(), "s", listener);
        }
        assertEquals("[loaded root 3600, failed Invalid SDK configuration, failed HTTP 503]", heard.toString());
        assertEquals("the last good configuration stays", 3600, SdkCore.getConfig().getExpiry("video"));
        assertTrue(SdkCore.isInitialized());
    }
}
