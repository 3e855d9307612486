package com.seldara.android.internal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.seldara.AdApiServer;

/** Points the SDK's settings at a local ad API, starts the SDK and waits for its worker thread. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /** The stand-in ad API with app 1001 (clickable videos, both video units) and its offers. */
    public static AdApiServer startServer() throws Exception {
        AdApiServer server = new AdApiServer(0).addApp(1001, true, true, true)
                .addVideo(7, true, 5, true).addVideo(8, false, -1, false)
                .addWallOffer("quiz", "Daily quiz", 40, null).addWallOffer("game", "Try a game", 300, "com.example.game");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(CoreModule.API_URL, server.baseUrl());
        Robolectric.setupContentProvider(CoreModule.class); // the system does this when the app starts
        return server;
    }

    /** Runs what the worker thread has queued, then what it posted to the main thread. */
    public static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            AdLogger.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
