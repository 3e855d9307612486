package app.ads.sdk;

import android.content.Context;

import app.ads.util.DebugLog;
import app.ads.util.StreamUtil;
import app.config2.ConfigError;
import app.config2.ConfigListener;
import app.config2.ConfigResult;
import app.config2.SdkConfig;
import app.network.AdConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONObject;

/**
 * SDK state: the session, the site it runs for and the remote SDK configuration, which
 * initialize() loads from the ad server (AdConfig base URL + "config").
 */
public class SdkCore {
    private static final String TAG = SdkCore.class.getSimpleName();
    private static final String sessionId = UUID.randomUUID().toString();
    private static volatile Context context;
    private static volatile String siteId;
    private static volatile SdkConfig config;
    private static volatile boolean initialized;

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Total time a request may take, connect and read together.
     */
    public static int getTimeoutMillis() {
        return 5000;
    }

    /**
     * Number of recent log lines kept for crash reports.
     */
    public static int getMaxLogSize() {
        return 100;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getContext() {
        return context;
    }

    public static String getSiteId() {
        return siteId;
    }

    public static SdkConfig getConfig() {
        return config;
    }

    /**
     * Blocks on the network: call it off the main thread. The SDK counts as initialized even when
     * the configuration can't be loaded; it then runs on the defaults.
     */
    public static synchronized void initialize(Context context, String siteId, ConfigListener listener) {
        SdkCore.context = context.getApplicationContext();
        SdkCore.siteId = siteId;
        SdkConfig loaded = null;
        ConfigError error = null;
        try {
            loaded = SdkConfig.mapper().fromJson(new JSONObject(fetch(AdConfig.getBaseUrl() + "config?siteId="
                    + URLEncoder.encode(siteId, "UTF-8"))), SdkConfig.class);
            if (loaded == null || !loaded.isValid()) {
                error = new ConfigError("Invalid SDK configuration");
            }
        } catch (Exception e) {
            DebugLog.warnException(TAG, "Could not load the SDK configuration", e);
            error = new ConfigError(e.getMessage());
        }
        if (error == null) {
            config = loaded;
        }
        initialized = true;
        if (listener != null) {
            if (error == null) {
                listener.onConfigLoaded(new ConfigResult(loaded), loaded.getKey(), null);
            } else {
                listener.onConfigFailed(error);
            }
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(getTimeoutMillis());
        connection.setReadTimeout(getTimeoutMillis());
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return StreamUtil.readToString(in, "UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
