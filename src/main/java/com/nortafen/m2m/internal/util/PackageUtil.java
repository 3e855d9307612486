package com.nortafen.m2m.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nortafen.m2m.internal.webview.M2MWebViewActivity;

/**
 * Checks that the host package can show the SDK's web view.
 */
public final class PackageUtil {
    private PackageUtil() {
    }

    public static boolean hasPackageName(Context context) {
        return context != null && context.getPackageName() != null;
    }

    public static boolean hasWebView(Context context) {
        return hasPackageName(context) && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }

    /** The interstitial activity is declared and not disabled. */
    public static boolean isEnabled(Context context) {
        if (!hasPackageName(context)) return false;
        ComponentName activity = new ComponentName(context, M2MWebViewActivity.class);
        return context.getPackageManager().getComponentEnabledSetting(activity) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    public static boolean isPackageValid(Context context) {
        return isEnabled(context) && hasWebView(context);
    }
}
