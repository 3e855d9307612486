/*
 * Wraps a ServiceProvider so that start and stop are called only when isRunning shows the call is
 * needed.
 */
package co.talnenex.cake.servicies

import android.app.Service
import android.content.Context

/**
 * Defaults to AndroidServiceProvider for the same context and class, and another provider can be
 * passed in.
 */
class ServiceManager<S : Service>(private val context: Context, private val serviceClass: Class<S>, private val serviceProvider: ServiceProvider = AndroidServiceProvider(context,serviceClass)) {

    fun startIfNotRunning() {
        if (!serviceProvider.isRunning()) {
            serviceProvider.start()
        }
    }

    fun stopIfRunning() {
        if (serviceProvider.isRunning()) {
            serviceProvider.stop()
        }
    }
}
