/*
 * Wraps runtime permission checks and requests around the application context. Checks compare
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. Requests go through ActivityCompat,
 * and the result comes back to the given activity under the caller's request code. Several members
 * are open so subclasses can override them.
 */
package co.talnenex.cake.utils

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import javax.inject.Inject
import javax.inject.Singleton

@Singleton open class PermissionManager @Inject constructor(private val application: Application) {
    /**
     * Holds only fine location. It is the fixed set that requestFineLocationPermission asks for.
     */
    private val permissions = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION);

    open fun hasFineLocationPermission() : Boolean {
        return ContextCompat.checkSelfPermission(application, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun isNotificationListenerEnabled(): Boolean {
        // True only when this app's package is in the system list of enabled notification
        // listeners. That access is a settings toggle, not a runtime permission.
        return NotificationManagerCompat.getEnabledListenerPackages(application).contains(application.packageName)
    }

    open fun hasPermission(permission: String): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(application, permission)
        // Logs the raw check result on every call.
        Log.d("CheckPermission", "hasPermission $permission permissionCheck - $permissionCheck")
        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    open fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    fun requestFineLocationPermission(activity: Activity, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
