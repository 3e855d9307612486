package co.talnenex.cake.autostart.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.autostart.controller.AutoStartServiceController
import javax.inject.Inject

/**
 * Answers BOOT_COMPLETED by starting the auto-start service.
 */
class AutoStartReceiver : BroadcastReceiver() {

    @Inject
    lateinit var autoStartServiceController: AutoStartServiceController

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            ChargerPay.getAppComponent().inject(this)
            autoStartServiceController.onBootCompleted()
        }
    }
}
