package co.talnenex.cake.chargingscreen.presenter

import co.talnenex.cake.chargingscreen.domain.CoinsPerTimeUseCase
import co.talnenex.cake.chargingscreen.contract.CountDownView as CoinsCountDownView
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.utils.TimerFactory
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Presenter for coins count down while charging
 */
class CoinsCountDownPresenter @Inject constructor(
    private val coinsPerTimeUseCase: CoinsPerTimeUseCase,
    private val timerProvider: TimerFactory,
    private val preferencesManager: PreferencesManager,
    private val appConfig: AppConfig
) : BasePresenter<CoinsCountDownView>() {

    private var countdownSubscription: Disposable? = null

    private fun removeCountdownSubscription() {
        countdownSubscription?.let { removeSubscription(it) }
    }

    /**
     * Countdown length in seconds, so countdownMillis below is 60 000 ms.
     */
    private val countdownSeconds = 60L
    private fun readCoinsLimit() = appConfig.getCurrentConfig().chargingScreenConfig.maxCoinsPerSession

    /**
     * Duration of countdown in millis
     */
    private val countdownMillis = TimeUnit.SECONDS.toMillis(countdownSeconds)

    /**
     * Each 60 second cycle ends here, and the fetch either restarts the countdown or switches to
     * the collect state.
     */
    private fun loadCoinsEarned() {
        addSubscription(coinsPerTimeUseCase.fetchCoinsPerTime()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                { model ->
                    // 1. Store how much coins were just earned
                    preferencesManager.coinsEarnedOnCharging = model.coinsEarned
                    // 2. Update views
                    target?.setEarnedCoins(model.coinsEarned)
                    // 3. Check if maximum amount was reached and collect button can be shown now
                    if (model.coinsEarned < readCoinsLimit()) {
                        // Below the configured limit, for example 40 of 50, another cycle starts;
                        // at 50 of 50 the countdown stops.
                        restartCountdown()
                    } else {
                        showCoinsReached()
                    }
                },
                {
                    // Every error restarts the countdown, so the fetch is retried after another 60
                    // seconds, and only timeouts are shown to the user.
                    if (it is SocketTimeoutException) {
                        target?.showTimeoutError()
                    }
                    restartCountdown()
                }
            ))
    }

    private fun showCoinsReached() {
        // 1. Remove countdown subscription cause it's not needed anymore
        removeCountdownSubscription()
        target?.run {
            // 2. Hide countdown view
            hideCountdown()
            // 3. Show coins animation view
            showCoinsReachedAnimation()
            // 4. Show collect coins button
            showCollectCoinsButton()
        }
    }

    private fun restartCountdown() {
        target?.resetCountdownView()
        try {
            startCountdownTimer()
        } catch (ex: Exception) {
            // A failure to start the timer is ignored
        }
        // The full duration is shown even if the timer failed to start.
        target?.showCountdownDuration(countdownMillis)
    }

    private fun startCountdownTimer() {
        // The previous timer is removed first so at most one countdown subscription is kept.
        removeCountdownSubscription()
        countdownSubscription = addSubscription(timerProvider
            .countdown(countdownSeconds)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                {
                    target?.setTimeLeft(it)
                    if (it <= 0) {
                        // 1. Load coins when countdown ends
                        loadCoinsEarned()
                    }
                },
                { Timber.e(it) }
            ))
    }

    private fun stopCountdown() {
        removeCountdownSubscription()
        target?.resetCountdownView()
    }

    override fun onResume() {
        // Update earned coins on view
        target?.setEarnedCoins(preferencesManager.coinsEarnedOnCharging)
        // Get fresh coins data while view is already shown
        loadCoinsEarned()
    }

    /**
     * The countdown stops with the screen, and onResume fetches again and restarts it.
     */
    override fun onStop() {
        stopCountdown()
    }

    override fun onDestroy() {
        stopCountdown()
        super.onDestroy()
    }

    fun onCoinsReceived(coins: String) {
        // Empty input is ignored.
        if (coins.isNotEmpty()) {
            // For an unregistered user the passed value is unused, and the stored charging coins
            // move to the coins bank instead.
            if (preferencesManager.isReg) {
                target?.showCoinsEarned(coins.toInt())
            } else {
                // Store charging coins as the user's coins bank
                preferencesManager.coinsBank = preferencesManager.coinsEarnedOnCharging
                // It's unregistered user. Let's get him registered now
                target?.openOnBoardScreenAndClearBackStack()
            }
        }
    }
}
