package app.ads.util;

import app.ads.sdk.network.config.AdConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads that are loaded and not yet released, by ad id.
 */
public class Util {
    private static final Map<String, AdConfig> ads = new ConcurrentHashMap<>();

    public static void register(AdConfig adConfig) {
        ads.put(adConfig.getAdId(), adConfig);
    }

    public static AdConfig get(String adId) {
        return adId == null ? null : ads.get(adId);
    }

    public static void release(String adId) {
        if (adId != null) {
            ads.remove(adId);
        }
    }
}
