package com.nortafen.m2m;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.data.DecisionData;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.geofence.LocationManagerState;
import com.nortafen.m2m.internal.util.LocationLogger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import server.m2m.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/** The SDK keeps its state in statics: each test starts from a fresh process state. */
public final class M2MTestSupport {
    public static final String APP_UUID = "0f8fad5b-d9cb-469f-a165-70867728950e";

    private M2MTestSupport() {
    }

    public static Context freshProcess(GatewayServer gateway, boolean grantLocation) throws Exception {
        set(M2MBeaconMonitor.class, null, "initialized", false);
        set(M2MBeaconMonitor.class, null, "started", false);
        set(State.class, null, "instance", null);
        set(M2MSvcConfig.class, null, "instance", null);
        set(DecisionData.class, null, "instance", null);
        set(ComponentManager.class, ComponentManager.instance, "appComponent", null);
        set(LocationManager.class, null, "instance", null);
        set(LocationManager.class, null, "serviceStarted", false);
        set(LocationManagerState.class, null, "instance", null);
        set(LocationLogger.class, null, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        if (grantLocation) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (gateway != null) {
            gateway.addApp(APP_UUID);
            M2MServiceUtil.getSharedPreferences(app).edit().putString("m2m-api-host", gateway.hostAndPort()).commit();
        }
        return app;
    }

    public static Object get(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Initializes the SDK against the gateway and waits for its publisher init to be applied. */
    public static Context initialized(GatewayServer gateway) throws Exception {
        return initialized(gateway, true);
    }

    /** As above; fresh false keeps the process state that the test has set up. */
    public static Context initialized(GatewayServer gateway, boolean fresh) throws Exception {
        Context context = fresh ? freshProcess(gateway, true) : RuntimeEnvironment.getApplication();
        M2MBeaconMonitor.initApplication(context, APP_UUID);
        if (!await(() -> M2MSvcConfig.loadOrCreate(context).getInstanceId() != null)) throw new AssertionError("no init");
        return context;
    }

    /** The last body posted to path, waiting for it while the main looper runs. */
    public static JSONObject awaitRequest(GatewayServer gateway, String path) throws Exception {
        await(() -> !gateway.requests(path).isEmpty());
        List<JSONObject> bodies = gateway.requests(path);
        return bodies.isEmpty() ? null : bodies.get(bodies.size() - 1);
    }

    /** Runs the main looper until condition holds (network answers arrive from other threads). */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
