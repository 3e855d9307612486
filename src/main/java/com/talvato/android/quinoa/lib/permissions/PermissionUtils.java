/*
 * Reports whether the running app holds a permission, using the androidx check and falling back to
 * the platform Context check if that call throws.
 */
package com.talvato.android.quinoa.lib.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtils {

    public boolean isPermissionGranted(Context context, String permission) {
        // The initial true is always overwritten; if the fallback call also throws, the error
        // propagates instead of being returned as granted.
        boolean isPermissionGranted = true;
        try {
            isPermissionGranted = androidx.core.content.PermissionChecker.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            // fall back to the plain Context.checkPermission when checkSelfPermission fails
            isPermissionGranted = context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        }
        // Granted only when the result equals PERMISSION_GRANTED; denied and any other result give
        // false.
        return isPermissionGranted;
    }
}
