package com.seldara.android.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

/**
 * The device and app details sent with every API request.
 */
public final class DeviceInfo {
    private static final ContextSingleton<DeviceInfo, Context> holder = new ContextSingleton<>(DeviceInfo::new);

    private final Context appContext;
    public final String packageName;
    public final String packageRevision;
    public final String appVersion;
    public final int displayWidth;
    public final int displayHeight;
    public final float displayDensity;

    private DeviceInfo(Context context) {
        appContext = context.getApplicationContext();
        packageName = appContext.getPackageName();
        PackageInfo info = null;
        try {
            info = appContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        packageRevision = info == null ? "0" : Long.toString(info.versionCode);
        appVersion = info == null ? "" : info.versionName;
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        displayDensity = metrics.density;
    }

    public static DeviceInfo getInstance(Context context) {
        return holder.get(context);
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public String getCarrierName() {
        TelephonyManager telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }
}
