package com.seldara.android.internal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** What a browser would load from the URL. */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits up to five seconds for the server to have seen the call. */
    public static void awaitEvent(AdApiServer server, String event) throws Exception {
        for (int i = 0; i < 100 && !server.events().contains(event); i++) {
            Thread.sleep(50);
        }
        if (!server.events().contains(event)) {
            throw new AssertionError(event + " not in " + server.events());
        }
    }

    /** Runs what the worker thread has queued, then what it posted to the main thread. */
    public static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            AdLogger.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
