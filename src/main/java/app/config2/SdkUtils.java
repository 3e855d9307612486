package app.config2;

import app.network.AdConfig;

public final class SdkUtils {
    private SdkUtils() {
    }

    public static String getSdkVersion() {
        return "3.0.0";
    }

    /**
     * Where this SDK version is published, on the ad server.
     */
    public static String getSdkUrl() {
        return AdConfig.getBaseUrl() + "sdk";
    }
}
