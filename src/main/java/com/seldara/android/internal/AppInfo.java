package com.seldara.android.internal;

import android.content.Context;

import com.seldara.android.internal.data.SessionData;

/**
 * This app as the ad server knows it: its app id (from the SDK settings) and, once the session is
 * fetched, whether its ads are live and whether its videos take clicks.
 */
public final class AppInfo {
    private static final ContextSingleton<AppInfo, Context> holder = new ContextSingleton<>(AppInfo::new);

    public final int appId;
    public volatile boolean online;
    public volatile boolean clickableVideo;

    private AppInfo(Context context) {
        this.appId = CoreModule.settings(context).getInt(CoreModule.APP_ID, 0);
    }

    public static AppInfo getInstance(Context context) {
        return holder.get(context);
    }

    void update(SessionData session) {
        online = session.online;
        clickableVideo = session.clickableVideo;
    }
}
