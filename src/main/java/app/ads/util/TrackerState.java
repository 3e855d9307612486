/*
 * Mutable holder for one ad's tracking state: identifiers, markup, video URL, the ad view and
 * three tracker objects, read and written through plain accessors. It has no logic of its own, and
 * nothing is synchronized, so callers sharing one instance across threads must coordinate
 * themselves.
 */
package app.ads.util;

import android.view.View;

import com.moat.analytics.mobile.aer.NativeDisplayTracker;
import com.moat.analytics.mobile.aer.ReactiveVideoTracker;
import com.moat.analytics.mobile.aer.WebAdTracker;

public class TrackerState {
    private String adId;
    private String videoUrl;
    /**
     * Fixed at construction; there is a getter but no setter.
     */
    private String sdkName = "AerServ";
    private String sessionId;
    private String placementId;
    /**
     * Stays false until setReady(true) is called.
     */
    private boolean ready = false;
    /**
     * Null until setCustomData is called.
     */
    private String customData = null;
    private View adView;
    private NativeDisplayTracker nativeDisplayTracker;
    private String adMarkup;
    private ReactiveVideoTracker reactiveVideoTracker;
    private WebAdTracker webAdTracker;
    /**
     * This class exposes getters but no setters for skipped, paused and expired.
     */
    private boolean skipped = false;
    /**
     * Has no initializer, so it takes Java's default of false.
     */
    private boolean paused;
    private boolean expired = false;


    public String getAdId() {
        return adId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getCustomData() {
        return customData;
    }

    public NativeDisplayTracker getNativeDisplayTracker() {
        return nativeDisplayTracker;
    }

    public String getAdMarkup() {
        return adMarkup;
    }

    public ReactiveVideoTracker getReactiveVideoTracker() {
        return reactiveVideoTracker;
    }

    public View getAdView() {
        return adView;
    }

    public WebAdTracker getWebAdTracker() {
        return webAdTracker;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isExpired() {
        return expired;
    }


    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setNativeDisplayTracker(NativeDisplayTracker nativeDisplayTracker) {
        this.nativeDisplayTracker = nativeDisplayTracker;
    }

    public void setAdMarkup(String adMarkup) {
        this.adMarkup = adMarkup;
    }

    public void setReactiveVideoTracker(ReactiveVideoTracker reactiveVideoTracker) {
        this.reactiveVideoTracker = reactiveVideoTracker;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setWebAdTracker(WebAdTracker webAdTracker) {
        this.webAdTracker = webAdTracker;
    }
}
