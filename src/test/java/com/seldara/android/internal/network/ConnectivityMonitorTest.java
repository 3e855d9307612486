package com.seldara.android.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import app.ads.AdManager;

import com.seldara.android.internal.SdkTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.seldara.AdApiServer;

/** Connectivity changes reach the listeners; the offer wall follows them while the app is in view. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setConnected(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersHearChangesWhileRegistered() {
        List<String> heard = new ArrayList<>();
        ConnectivityMonitor.ConnectivityListener listener = new ConnectivityMonitor.ConnectivityListener() {
            public void onConnected() { heard.add("up"); }
            public void onDisconnected() { heard.add("down"); }
        };
        ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(app);
        monitor.addListener(listener);
        monitor.addListener(new ConnectivityMonitor.ConnectivityListener() {
            public void onConnected() { }
            public void onDisconnected() { monitor.removeListener(this); }
        });
        setConnected(false);
        assertFalse(monitor.isConnected());
        setConnected(true);
        assertTrue(monitor.isConnected());
        monitor.removeListener(listener);
        setConnected(false);
        assertEquals("[down, up]", heard.toString());
    }

    @Test
    public void theOfferWallGoesOfflineAndBack() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            AdManager manager = AdManager.get();
            Robolectric.buildActivity(Activity.class).setup();
            SdkTestSupport.settle();
            assertEquals(6, manager.getOfferWallState());

            setConnected(false);
            SdkTestSupport.settle();
            assertEquals(-2, manager.getOfferWallState());
            setConnected(true);
            SdkTestSupport.settle();
            assertEquals(6, manager.getOfferWallState());
        }
    }
}
