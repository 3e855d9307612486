package com.nortafen.m2m.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.nortafen.m2m.M2MBeaconMonitor;
import com.nortafen.m2m.internal.beaconservice.BeaconPeriodicTasksBroadcastReceiver;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.network.DeviceLogEntryNetTask;
import com.nortafen.m2m.internal.network.OkNetworkTask;
import com.nortafen.m2m.internal.network.PublisherInitNetTask;
import com.nortafen.m2m.internal.util.ConnectivityMonitor;
import com.nortafen.m2m.internal.util.ExecutorUtil;

/**
 * Starts and stops the service parts (beacon scan cycle, location manager), runs the publisher
 * init and sends device log entries.
 */
public final class M2MServiceUtil {
    private static final String logTag = "inmarket." + M2MServiceUtil.class.getSimpleName();

    private M2MServiceUtil() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("m2m-service", Context.MODE_PRIVATE);
    }

    public static void setRestartRequired(Context context, boolean required) {
        getSharedPreferences(context).edit().putBoolean("restart_required", required).apply();
    }

    /** Starts the parts the config asks for: the beacon scan cycle and the location updates. */
    public static void startService(Context context) {
        Context appContext = context.getApplicationContext();
        State.getInstance().init(appContext);
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(appContext);
        if (config.isStopped()) return;
        if (config.isBeaconOptin() && !BeaconPeriodicTasksBroadcastReceiver.isScheduled(appContext)) {
            BeaconPeriodicTasksBroadcastReceiver.schedule(appContext, 0, false);
        }
        LocationManager.startService(appContext);
        State.getInstance().getListeners().onStartM2MService();
    }

    /** Runs the publisher init at most once per init interval of the config. */
    public static void checkServiceState() {
        Context context = State.getInstance().getContext();
        if (context == null) return;
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
        if (config.isStopped() || !M2MBeaconMonitor.hasLocationPermission(context)) return;
        long last = getSharedPreferences(context).getLong("last_publisher_init_request", 0);
        if (System.currentTimeMillis() / 1000 - last >= config.getInitInterval()) {
            publisherInit(context);
        }
    }

    public static void onLocationPermissionGranted(Context context) {
        State.getInstance().init(context);
        checkServiceState();
    }

    public static void publisherInit(Context context) {
        Context appContext = context.getApplicationContext();
        getSharedPreferences(appContext).edit().putLong("last_publisher_init_request", System.currentTimeMillis() / 1000).apply();
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(appContext);
        PublisherInitNetTask task = new PublisherInitNetTask(appContext);
        task.appUuid = config.getApplicationUuid();
        task.pubUid = config.getPublisherUserId();
        task.enableLocalPush = config.isOptedInForPush();
        task.demoMode = config.isDemoModeOn();
        task.stopped = config.isStopped();
        task.geofencingEnabled = config.isOptedInForGeofencing();
        ExecutorUtil.executeNetworkTask(task);
    }

    /** The new config applies: the parts it turns on start, the ones it turns off stop. */
    public static void handlePublisherInitSuccess(Context context) {
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
        if (!config.isBeaconOptin() || config.isStopped()) BeaconPeriodicTasksBroadcastReceiver.cancel(context);
        if (M2MBeaconMonitor.hasLocationPermission(context)) startService(context);
    }

    /** The stored config stays; the init is asked again on the next check. */
    public static void handlePublisherInitError(Context context) {
        getSharedPreferences(context).edit().remove("last_publisher_init_request").apply();
    }

    /** Runs retry after a short wait while the device is online; reports onError otherwise. */
    public static void retryWhenConnected(Context context, Runnable retry, OkNetworkTask.ErrorListener onError) {
        if (context != null && ConnectivityMonitor.isConnected(context)) {
            new Handler(Looper.getMainLooper()).postDelayed(retry, 5000);
        } else {
            onError.onError(new M2MError(-10, "No network connection"));
        }
    }

    /**
     * A component woken while the SDK is not initialized in this process initializes it again from
     * the stored application UUID. True (abort) when the component is disabled, the service is
     * stopped or there is no stored UUID.
     */
    public static boolean reinitializeOrAbort(Context context, Class<?> component, String method) {
        if (M2MBeaconMonitor.isInitialized()) return false;
        if (context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, component))
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            return true;
        }
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
        String uuid = config.getApplicationUuid();
        if (config.isStopped() || uuid == null) {
            Log.verbose(logTag, component.getSimpleName() + "." + method + "() - not initialized, ignoring");
            return true;
        }
        try {
            M2MBeaconMonitor.initApplication(context.getApplicationContext(), uuid);
        } catch (RuntimeException e) {
            Log.errorWithThrowable(logTag, "re-initialization failed", e);
            return true;
        }
        return false;
    }

    /** Sends a device log entry of a type that the config's device log types list. */
    public static void logDeviceEntry(Context context, String type, String data) {
        M2MSvcConfig config = M2MSvcConfig.loadOrCreate(context);
        if (config.getDeviceLogTypes() == null || !config.getDeviceLogTypes().contains(type)) return;
        DeviceLogEntryNetTask task = new DeviceLogEntryNetTask();
        task.type = type;
        task.data = data;
        ExecutorUtil.executeNetworkTask(task);
    }

    public static void logError(Context context, String type, Throwable error) {
        logDeviceEntry(context, type, android.util.Log.getStackTraceString(error));
    }

    /** An intent started from a context that is not an activity needs a task of its own. */
    public static void prepareIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
