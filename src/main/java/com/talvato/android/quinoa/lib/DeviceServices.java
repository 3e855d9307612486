/*
 * Answers device-state questions for the SDK through one QuinoaContext, which supplies every
 * Context, system service and preference file read here. Many queries catch failures and fall back
 * to a fixed default such as false, -1 or null instead of throwing. The sense id lives in the
 * SenseUser preferences under senseUserId: getSenseId reuses a stored value and creates one only
 * when none exists, while generateAndSaveSenseId always replaces it. Several checks branch on
 * Build.VERSION.SDK_INT and return a default on releases that lack the needed API.
 */
package com.talvato.android.quinoa.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.battery.BatteryLevelQueryableComponent;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;

import java.util.UUID;

public class DeviceServices {
    private static final float ONE_HUNDRED_PERCENT = 100.0f;
    private static final Tracer TRACER = new Tracer("DeviceServices");
    /**
     * Source of every Context, system service and preference file read here; set once by the
     * constructor.
     */
    private QuinoaContext quinoaContext;

    public DeviceServices(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    /**
     * Writes a fresh random UUID under senseUserId and returns it; apply() updates the in-memory
     * preferences at once and writes to disk asynchronously, so a following getSenseId already
     * sees the new value.
     */
    private String createAndStoreNewUserId(SharedPreferences sharedPreferences) {
        String uuid = UUID.randomUUID().toString();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("senseUserId", uuid);
        edit.apply();
        return uuid;
    }

    private NotificationManager getNotificationManager() {
        return quinoaContext.getNotificationManager();
    }

    /**
     * Returns the bucket reported by UsageStatsManager on API 28 and later; older releases or a
     * missing usage-stats service give 0.
     */
    public int determineAppStandbyBucket() {
        if (Build.VERSION.SDK_INT >= 28) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) quinoaContext.getSystemService("usagestats");
            if (usageStatsManager != null) {
                return usageStatsManager.getAppStandbyBucket();
            }
        }
        return 0;
    }

    /**
     * Unlike getSenseId, this always overwrites any stored id with a new one.
     */
    public String generateAndSaveSenseId() {
        return createAndStoreNewUserId(quinoaContext.getSharedPreferences("SenseUser"));
    }

    public boolean getActivityRecognitionPermission(PermissionChecker permissionChecker) {
        return permissionChecker.isActivityRecognitionGranted(quinoaContext.getContext());
    }

    /**
     * Any exception from the Play services lookup is logged as a warning and turned into null, so
     * callers must check for null.
     */
    public AdvertisingIdClient.Info getAdvertisingIdClientInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            TRACER.traceWarning("Error while getting AdvertisingIdClient.Info", e);
            return null;
        }
    }

    public float getBatteryLevel() {
        // Registering a null receiver only returns the current sticky battery broadcast, so no
        // receiver is left registered.
        Intent batteryStatus = quinoaContext.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int level = batteryStatus.getIntExtra("level", -1);
        int scale = batteryStatus.getIntExtra("scale", -1);
        // The percentage is level / scale * 100, e.g. level 45 and scale 50 give 90.0; if either
        // extra is missing the result is -1.0.
        return (level == -1 || scale == -1) ? -1.0f : (((float) level) / ((float) scale)) * 100.0f;
    }

    @NonNull
    @VisibleForTesting
    BatteryLevelQueryableComponent getBatteryLevelQueryableComponent(AppContext appContext) {
        // Builds a new component on every call.
        return new BatteryLevelQueryableComponent(appContext);
    }

    /**
     * Returns the version code of the installed Play services package, or -1 when that package is
     * not installed.
     */
    public int getGooglePlayServicesVersion() {
        try {
            return quinoaContext.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            TRACER.traceError(e);
            return -1;
        }
    }

    public String getLocationPermission(PermissionChecker permissionChecker) {
        // Background permission wins outright: Always when background location is granted,
        // otherwise While when only foreground is granted, otherwise Deny.
        return !permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext()) ? !permissionChecker.isForegroundLocationGranted(quinoaContext.getContext()) ? "Deny" : "While" : "Always";
    }

    public Notification getNotification(int notificationId) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            // Scans every active notification; if several share the id, the last one in the array
            // wins, and null means none matched.
            for (StatusBarNotification statusBarNotification : getNotificationManager().getActiveNotifications()) {
                if (statusBarNotification.getId() == notificationId) {
                    notification = statusBarNotification.getNotification();
                }
            }
        } else {
            // Below API 26 the lookup is skipped, logged as an event and null is returned.
            TRACER.traceWarning("Warning- attempting to get Notification from Status Bar: Device running API level below Oreo");
            GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.VD_TRAVEL_FOREGROUND_NOTIFICATION_ERROR, getClass(), "getNotification", "Not loading notification from status bar on Android API < Oreo");
        }
        return notification;
    }

    @VisibleForTesting
    PowerManager getPowerManager() {
        // Used by isBatteryPowerSaving, which treats a null result as not saving power.
        return (PowerManager) quinoaContext.getContext().getSystemService("power");
    }

    public String getSenseId() {
        SharedPreferences sharedPreferences = quinoaContext.getSharedPreferences("SenseUser");
        String string = sharedPreferences.getString("senseUserId", null);
        // A missing or empty stored id triggers creation and storage of a new one, so later calls
        // keep returning that same id.
        return TextUtils.isEmpty(string) ? createAndStoreNewUserId(sharedPreferences) : string;
    }

    public int getTargetSdkVersion() {
        return quinoaContext.getContext().getApplicationInfo().targetSdkVersion;
    }

    public boolean isAirplaneMode() {
        // Reads Settings.Global on API 17 and later and Settings.System before; an absent setting
        // defaults to 0, meaning off.
        int airplaneMode = Build.VERSION.SDK_INT >= 17 ? Settings.Global.getInt(quinoaContext.getContext().getContentResolver(), "airplane_mode_on", 0) : Settings.System.getInt(quinoaContext.getContext().getContentResolver(), "airplane_mode_on", 0);
        return airplaneMode != 0;
    }

    public boolean isBatteryPowerSaving() {
        if (Build.VERSION.SDK_INT >= 21) {
            PowerManager powerManager = getPowerManager();
            if (powerManager != null) {
                return powerManager.isPowerSaveMode();
            }
            return false;
        }
        return false;
    }

    public boolean isConnectionValid() {
        ConnectivityManager connectivityManager = quinoaContext.getConnectivityManager();
        // True only when an active network exists and reports itself both available and connected.
        return (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) ? false : true;
    }

    public boolean isGooglePlayServicesAvailable() {
        try {
            // Only a status of 0 counts as available.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(quinoaContext.getContext()) == 0;
        } catch (Exception e) {
            TRACER.traceWarning("Is Google Play Services available failed", e);
            return false;
        } catch (NoSuchMethodError e2) {
            TRACER.traceError(new Exception(e2));
            return false;
        }
    }

    public boolean isGpsEnabled() {
        try {
            return quinoaContext.getLocationManager().isProviderEnabled("gps");
        } catch (Exception e) {
            TRACER.traceWarning("Is Gps enabled failed", e);
            return false;
        }
    }

    public boolean isLocationServicesEnabled() {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                // Settings.Secure.getInt without a default throws when location_mode is absent,
                // and the catch turns that into false.
                return Settings.Secure.getInt(quinoaContext.getContext().getContentResolver(), "location_mode") != 0;
            }
            // Before API 19 any non-empty list of allowed providers counts as enabled.
            return !TextUtils.isEmpty(Settings.Secure.getString(quinoaContext.getContext().getContentResolver(), "location_providers_allowed"));
        } catch (Exception e) {
            TRACER.traceWarning("Is location services enabled failed", e);
            return false;
        }
    }

    public boolean isNetworkLocationProviderEnabled() {
        try {
            return quinoaContext.getLocationManager().isProviderEnabled("network");
        } catch (Exception e) {
            TRACER.traceWarning("Is network location enabled failed", e);
            return false;
        }
    }

    public boolean isWifiConnected() {
        try {
            ConnectivityManager connectivityManager = quinoaContext.getConnectivityManager();
            // getConnectivityManager returns null when its service lookup throws.
            if (connectivityManager == null) {
                return false;
            }
            // Network type 1 is TYPE_WIFI
            return connectivityManager.getNetworkInfo(1).isConnected();
        } catch (SecurityException e) {
            TRACER.trace("ACCESS_NETWORK_STATE permission is missing in AndroidManifest.xml");
            return true;
        } catch (Exception e) {
            TRACER.trace("Error retrieving Wifi status");
            return false;
        }
    }

    public boolean isWifiConnectedToAp() {
        try {
            NetworkInfo activeNetworkInfo = quinoaContext.getConnectivityManager().getActiveNetworkInfo();
            // Looks at the default network rather than the Wi-Fi network itself: true only when
            // the active network is of type 1, the same type isWifiConnected queries.
            return activeNetworkInfo != null && activeNetworkInfo.getType() == 1;
        } catch (Exception e) {
            TRACER.traceWarning("Error retrieving Wifi AP status", e);
            return false;
        }
    }

    @RequiresPermission("android.permission.ACCESS_WIFI_STATE")
    public boolean isWifiEnabled() {
        try {
            // The Wi-Fi manager comes from the application context; any failure reads as disabled.
            return quinoaContext.getWifiManager().isWifiEnabled();
        } catch (Exception e) {
            TRACER.traceWarning("Error retrieving Wifi enabled status", e);
            return false;
        }
    }
}
