package com.seldara.android.internal.data;

import com.squareup.moshi.Json;

/**
 * A video ad to download ahead of showing: the video, an optional preview image and end card, the
 * page a click opens, and when the skip button may appear (negative: never).
 */
public final class CacheOffer {
    @Json(name = "cid")
    public long id;
    @Json(name = "rewarded")
    public boolean rewarded;
    @Json(name = "video_url")
    public String videoUrl;
    @Json(name = "preview_url")
    public String previewUrl;
    @Json(name = "endcard_url")
    public String endCardUrl;
    @Json(name = "click_url")
    public String clickUrl;
    @Json(name = "skip_delay")
    public int skipDelaySeconds;

    public boolean hasPreview() {
        return previewUrl != null && !previewUrl.isEmpty();
    }

    public boolean hasEndCard() {
        return endCardUrl != null && !endCardUrl.isEmpty();
    }
}
