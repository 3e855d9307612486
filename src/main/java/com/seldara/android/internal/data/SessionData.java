package com.seldara.android.internal.data;

import com.squareup.moshi.Json;

/**
 * What the server says about this app for the session: whether its ads are live and which video
 * ad units it serves.
 */
public final class SessionData {
    @Json(name = "online")
    public boolean online;
    @Json(name = "clickable_video")
    public boolean clickableVideo;
    @Json(name = "standard")
    public boolean standard;
    @Json(name = "rewarded")
    public boolean rewarded;
}
