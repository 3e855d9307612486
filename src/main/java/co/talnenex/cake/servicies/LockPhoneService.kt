/*
 * Runs as a foreground service that listens for screen-off, power and unlock broadcasts and, for a
 * user who has a token, opens a countdown-to-charging screen or a lock screen. onStartCommand
 * builds a fresh receiver, replaces any earlier one and registers it, and onDestroy unregisters
 * it. Each broadcast first updates the chargingScreenSkipped flag, which bound clients can set
 * through LocalBinder; the charging check then runs before the lock check, so at most one screen
 * opens per broadcast. Preferences, the keyguard, audio mode, network metering and the sticky
 * battery broadcast feed these checks.
 */
package co.talnenex.cake.servicies

import android.app.KeyguardManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Binder
import android.os.IBinder
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.autostart.controller.AutoStartServiceController
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.countdown.CountDownActivity
import co.talnenex.cake.lockscreen.LockScreenActivity
import co.talnenex.cake.utils.PreferencesManager
import javax.inject.Inject

 class LockPhoneService : ForegroundService() {

    @Inject
    lateinit var preferencesManager: PreferencesManager
    @Inject
    lateinit var autoStartServiceController: AutoStartServiceController
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Holds the current receiver so that the next onStartCommand and onDestroy can unregister it.
     */
    private var screenReceiver: BroadcastReceiver? = null

    /**
     * Set by skipChargingScreen; while it is true, both the charging check and the lock check
     * fail. It is cleared when power is connected or when the user unlocks (ACTION_USER_PRESENT).
     */
    private var chargingScreenSkipped: Boolean = false

    private val binder: LocalBinder = LocalBinder()

    init {
        // Injects the @Inject fields as soon as the instance is built, before any lifecycle
        // callback reads them.
        ChargerPay.getAppComponent().inject(this)
    }

    /**
     * Returned from onBind so that a client in the same process can call getService and then reach
     * members such as skipChargingScreen directly.
     */
    inner class LocalBinder : Binder() {
         fun getService(): LockPhoneService {
            return this@LockPhoneService
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    //Handle charging screen visibility
    private val isChargingScreenVisible: Boolean
        get() = if (BaseActivity.getCurrentActivity() == ChargingScreenActivity::class.java || BaseActivity.getCurrentActivity() == CountDownActivity::class.java) {
            true
        } else {
            false
        }

    fun skipChargingScreen() {
        chargingScreenSkipped = true
    }

    override fun onDestroy() {
        unregisterScreenReceiver()
        super.onDestroy()
    }


    /**
     * Runs on each start request, and again with a null intent after the system restarts the
     * sticky service; the intent is not read.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        autoStartServiceController.onServiceStarted()
        startForegroundNotification()
        // Removes the receiver from an earlier start, so repeated start commands leave only one
        // receiver registered.
        unregisterScreenReceiver()
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == Intent.ACTION_POWER_CONNECTED) {
                    chargingScreenSkipped = false
                    analyticsTracker.trackUserConnectedPhoneToCharge()
                }

                if (intent.action == Intent.ACTION_USER_PRESENT)
                    chargingScreenSkipped = false

                // Unplugging while the charging or countdown activity is current finishes the
                // BaseActivity instance, which closes that screen.
                if (intent.action == Intent.ACTION_POWER_DISCONNECTED && isChargingScreenVisible) {
                    BaseActivity.getInstance()?.let {
                        it.finish()
                    }

                }
                // The charging screen takes priority: for example, screen-off while plugged in
                // with the charging screen enabled opens the countdown, and the lock screen is
                // considered only when that check fails, such as screen-off while unplugged.
                if (preferencesManager.hasToken && shouldShowChargingScreenFor(context, intent)) {
                    launchCountDown()
                } else if (preferencesManager.hasToken && shouldShowLockScreenFor(context, intent)) {
                    launch(LockScreenActivity::class.java)
                }
            }
        }
        registerScreenReceiver()
        // START_STICKY asks the system to recreate the service after killing it, and the restart
        // registers the receiver again.
        return Service.START_STICKY
    }

    /**
     * Needs a trigger, either power connected while the keyguard is locked or any screen-off, plus
     * all of these: charging screen enabled, not skipped, Wi-Fi condition met, a charger plugged
     * in, the charging or countdown screen not already current, and no call in progress.
     */
    private fun shouldShowChargingScreenFor(context: Context, intent: Intent): Boolean {
        return ((intent.action == Intent.ACTION_POWER_CONNECTED && isKeyguardLocked()
                ||
                (intent.action == Intent.ACTION_SCREEN_OFF)
                )
                &&
                preferencesManager.chargingScreenEnabled
                &&
                !chargingScreenSkipped
                &&
                isWifiConditionMet(context)
                &&
                isPluggedIn()
                &&
                !isChargingScreenVisible
                &&
                !isInCall(context)
                )


    }

    /**
     * Screen-off when the charging screen doesn't open instead: the lock screen, while enabled, not
     * skipped and no overlay screen or call is up.
     */
    private fun shouldShowLockScreenFor(context: Context, intent: Intent): Boolean =
            intent.action == Intent.ACTION_SCREEN_OFF && preferencesManager.lockScreenEnabled
                    && !chargingScreenSkipped && BaseActivity.getInstance() == null && !isInCall(context)

    private fun launchCountDown() = launch(CountDownActivity::class.java)

    private fun launch(screen: Class<*>) {
        // NEW_TASK is required to start an activity from a Service; CLEAR_TASK empties that task
        // first so the screen is its only activity, and NO_HISTORY drops the screen once the user
        // leaves it.
        val intent = Intent(this, screen).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
        startActivity(intent)
    }

    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        registerReceiver(screenReceiver, filter)
    }

    private fun unregisterScreenReceiver() {
        screenReceiver?.let { unregisterReceiver(it) }
    }

    private fun isWifiConditionMet(context: Context): Boolean {
        // With the Wi-Fi-only preference on, this requires an unmetered active network; it tests
        // metering, not the transport type, so an unmetered network of another kind also passes.
        return if (preferencesManager.chargingScreenOnWifiOnlyEnabled) {
            (context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).isActiveNetworkMetered.not()
        } else {
            true
        }
    }

    /**
     * Only MODE_IN_CALL counts as a call, and a missing AudioManager is treated as not in a call.
     */
    private fun isInCall(context: Context): Boolean {
        return (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let { audioManager ->
            audioManager.mode == AudioManager.MODE_IN_CALL
        } ?: false
    }

    private fun isKeyguardLocked(): Boolean =
            (applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked


    private fun isPluggedIn(): Boolean {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its last
        // value without subscribing.
        val batteryStatus: Intent? = registerReceiver(null, ifilter)
        // A missing broadcast gives null and a missing extra gives -1; neither matches a plug
        // type, so both read as not plugged in.
        val chargePlug: Int? = batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        val isCharging: Boolean = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                || chargePlug == BatteryManager.BATTERY_PLUGGED_USB
                || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS

        return isCharging
    }
}
