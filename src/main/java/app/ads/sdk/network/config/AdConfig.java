package app.ads.sdk.network.config;

import app.ads.sdk.model.tracking.PixelList;

import org.json.JSONObject;

/**
 * One ad as loaded from the server: its id, content (HTML/MRAID markup), settings and the
 * impression pixels that view tracking fires.
 */
public class AdConfig {
    private final String adId;
    private final String content;
    private final Settings settings;
    public boolean trackingDisabled;
    public PixelList trackingData = new PixelList();

    public AdConfig(String adId, String content, JSONObject data) {
        this.adId = adId;
        this.content = content;
        this.settings = new Settings(data);
    }

    public String getAdId() {
        return adId;
    }

    public String getContent() {
        return content;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * View trackers are kept per ad.
     */
    public String getTrackerKey() {
        return adId;
    }

    public static final class Settings {
        private final JSONObject data;

        Settings(JSONObject data) {
            this.data = data;
        }

        public JSONObject getData() {
            return data;
        }
    }
}
