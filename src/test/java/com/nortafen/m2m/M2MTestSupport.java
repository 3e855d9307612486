package com.nortafen.m2m;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.DecisionData;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.di.ComponentManager;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.m2m.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/** The SDK keeps its state in statics: each test starts from a fresh process state. */
final class M2MTestSupport {
    static final String APP_UUID = "0f8fad5b-d9cb-469f-a165-70867728950e";

    private M2MTestSupport() {
    }

    static Context freshProcess(GatewayServer gateway, boolean grantLocation) throws Exception {
        set(M2MBeaconMonitor.class, null, "initialized", false);
        set(M2MBeaconMonitor.class, null, "started", false);
        set(State.class, null, "instance", null);
        set(M2MSvcConfig.class, null, "instance", null);
        set(DecisionData.class, null, "instance", null);
        set(ComponentManager.class, ComponentManager.instance, "appComponent", null);
        Application app = RuntimeEnvironment.getApplication();
        if (grantLocation) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (gateway != null) {
            M2MServiceUtil.getSharedPreferences(app).edit().putString("m2m-api-host", gateway.hostAndPort()).commit();
        }
        return app;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Runs the main looper until condition holds (network answers arrive from other threads). */
    static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
