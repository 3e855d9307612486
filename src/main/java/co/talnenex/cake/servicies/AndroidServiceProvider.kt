/*
 * Starts, stops and detects one Service class through the Android framework, and serves as
 * ServiceManager's default provider.
 */
package co.talnenex.cake.servicies

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

internal class AndroidServiceProvider<S : Service>(private val context: Context, private val serviceClass: Class<S>) : ServiceProvider {
    override fun start() {
        // A service started this way on API 26 and up must call startForeground soon afterwards,
        // and ForegroundService does this in onCreate.
        ContextCompat.startForegroundService(context, Intent(context, serviceClass))
    }

    override fun stop() {
        context.stopService(Intent(context, serviceClass))
    }

    /**
     * Matches running services by fully qualified class name, and returns false when no
     * ActivityManager is available.
     */
    override fun isRunning(): Boolean {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { activityManager ->
            activityManager.getRunningServices(Int.MAX_VALUE).forEach { service ->
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
        }
        return false
    }

}
