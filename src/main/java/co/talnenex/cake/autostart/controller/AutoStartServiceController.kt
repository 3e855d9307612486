package co.talnenex.cake.autostart.controller

import co.talnenex.cake.autostart.service.AutoStartService
import co.talnenex.cake.servicies.ServiceManager
import javax.inject.Inject

/**
 * Runs the auto-start service from boot until the lock-phone service it brings back is up.
 */
class AutoStartServiceController @Inject constructor(private val serviceManager: ServiceManager<AutoStartService>) {

    fun onBootCompleted() {
        serviceManager.startIfNotRunning()
    }

    /**
     * The lock-phone service is running, so the auto-start service has done its job.
     */
    fun onServiceStarted() {
        serviceManager.stopIfRunning()
    }
}
