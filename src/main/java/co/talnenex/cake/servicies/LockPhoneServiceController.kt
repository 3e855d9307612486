/*
 * Decides from the charging-screen and lock-screen preferences whether LockPhoneService should
 * run, and starts or stops it through ServiceManager, which skips the call when the service is
 * already in that state. The service should run while at least one of the two features is enabled.
 */
package co.talnenex.cake.servicies

import android.util.Log
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

 class LockPhoneServiceController @Inject constructor(private val preferencesManager: PreferencesManager, private val serviceManager: ServiceManager<LockPhoneService>) {

    fun onLockChargingScreenStateChanged() {
        if (!preferencesManager.chargingScreenEnabled && !preferencesManager.lockScreenEnabled) {
            Log.d("CheckStateForCurrent" , "LockPhoneServiceController onLockChargingScreenStateChanged stopForegroundService()") ;
            serviceManager.stopIfRunning()
        } else {
            Log.d("CheckStateForCurrent" , "LockPhoneServiceController onLockChargingScreenStateChanged startForegroundService()") ;
            serviceManager.startIfNotRunning()
        }
    }

    /**
     * This and stopForegroundServiceCheck both stop the service regardless of the preferences.
     */
    fun stopForegroundServiceNow(){
        serviceManager.stopIfRunning()
    }

    fun stopForegroundServiceCheck() {
        serviceManager.stopIfRunning()
    }

    /**
     * Unlike onLockChargingScreenStateChanged, this never stops the service when both features are
     * off.
     */
    fun startForegroundServiceCheck() {
        if (preferencesManager.chargingScreenEnabled || preferencesManager.lockScreenEnabled) {
            serviceManager.startIfNotRunning()
        }
    }
}
