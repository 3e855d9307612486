package co.talnenex.cake.autostart.service

import android.content.Intent
import android.os.IBinder
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.servicies.ForegroundService
import co.talnenex.cake.servicies.LockPhoneServiceController
import co.talnenex.cake.user.UserRepository
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

/**
 * Started after boot: for a signed-in user it re-checks the user and then starts the lock-phone
 * service as the settings ask, and stops itself.
 */
class AutoStartService : ForegroundService() {

    @Inject
    lateinit var currentUserCheck: UserRepository

    @Inject
    lateinit var lockServiceController: LockPhoneServiceController

    @Inject
    lateinit var preferencesManager: PreferencesManager

    private var userCheck: Disposable? = null

    init {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        if (preferencesManager.hasToken) {
            userCheck?.dispose()
            // The lock service starts whether or not the check gets through (no network at boot).
            userCheck = currentUserCheck.fetchUserOnIo()
                .subscribe({ startLockService() }, {
                    Timber.e(it)
                    startLockService()
                })
        } else {
            stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun startLockService() {
        lockServiceController.startForegroundServiceCheck()
        stopSelf()
    }

    override fun onDestroy() {
        userCheck?.dispose()
        super.onDestroy()
    }
}
