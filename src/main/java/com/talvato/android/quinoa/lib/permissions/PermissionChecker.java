/*
 * Maps each capability the SDK needs to the platform permission string for the running API level
 * and asks PermissionUtils whether it is granted. For activity recognition and background location
 * the answer depends on whether the device runs API 29 (Q) or newer.
 */
package com.talvato.android.quinoa.lib.permissions;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.annotation.VisibleForTesting;

public class PermissionChecker {

    static final String ACTIVITY_RECOGNITION_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";
    static final String ACTIVITY_RECOGNITION_PERMISSION_API_29 = "android.permission.ACTIVITY_RECOGNITION";

    private final PermissionUtils permissionUtils;

    /**
     * Stored from the constructor; none of the checks shown consult it.
     */
    private final boolean isDebugMode;

    @VisibleForTesting
    public static final String REASON_LOCATION_PERMISSION_DENIED = "location_permission_denied";

    public PermissionChecker(PermissionUtils permissionUtils, boolean isDebugMode) {
        this.permissionUtils = permissionUtils;
        this.isDebugMode = isDebugMode;
    }

    /**
     * Single funnel for every check, so swapping the PermissionUtils instance changes the outcome
     * of all of them.
     */
    private boolean isPermissionGranted(Context context, String permission) {
        return permissionUtils.isPermissionGranted(context, permission);
    }

    public boolean isAccessWifiStateGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    /**
     * From API 29 the platform permission is checked, below that the Play Services one.
     */
    public boolean isActivityRecognitionGranted(Context context) {
        boolean isActivityGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isActivityGranted = isPermissionGranted(context, Manifest.permission.ACTIVITY_RECOGNITION);
        } else {
            isActivityGranted = isPermissionGranted(context, ACTIVITY_RECOGNITION_PERMISSION);
        }
        return isActivityGranted;
    }

    public boolean isBackgroundLocationGranted(Context context) {
        // Background location is requested by name from API 29; below API 29 it is implied by
        // foreground location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return isForegroundLocationGranted(context);
        }
        return isPermissionGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public boolean isChangeWifiStateGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.CHANGE_WIFI_STATE);
    }

    public boolean isForegroundLocationGranted(Context context) {
        // Only fine location is checked, so an app holding just coarse location reports false
        // here, and also for background location below API 29.
        return isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

}
