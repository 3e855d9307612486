/*
 * Dims the charging screen to 0.1 while the night-mode preference is on and schedules a restore at
 * the next 07:00. onStart and reapplyNightBrightness arm a one-shot delayed timer, and onStop
 * disposes it. The timer Disposable is the only state kept here, and each new timer replaces the
 * one before.
 */
package co.talnenex.cake.chargingscreen.screenbrightness

import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.DateTimeProvider
import co.talnenex.cake.utils.PreferencesManager
import co.talnenex.cake.utils.TimerFactory

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.Seconds

class BrightnessPresenter @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val timerProvider: TimerFactory,
    private val currentTime: DateTimeProvider
) : BasePresenter<BrightnessView>() {

    private var timerDisposable: Disposable? = null

    override fun onStart() {
        applyNightBrightness()
    }

    override fun onStop() {
        cancelTimer()
    }

    fun reapplyNightBrightness() = applyNightBrightness()

    fun restoreBrightness() {
        target?.resetBrightness()
    }

    private fun applyNightBrightness() {
        if (preferencesManager.chargingScreenNightModeEnabled) {
            target?.setScreenBrightness(0.1f)
            scheduleBrightnessReset()
        }
    }

    private fun cancelTimer() {
        timerDisposable?.let { if (!it.isDisposed) it.dispose() }
    }

    private fun getDateByHour(hour: Int): DateTime = currentTime.now()
        .withHourOfDay(hour)
        .withMinuteOfHour(0)
        .withSecondOfMinute(0)

    /**
     * Picks today's 07:00:00 if it is still ahead, else tomorrow's: at 23:30 it gives 07:00 the
     * next day, and at 06:00 the same day.
     */
    private fun getNightEndTime(): DateTime {
        return getDateByHour(7).let {
            if (it.isAfter(currentTime.now())) {
                it
            } else {
                it.plusDays(1)
            }
        }
    }

    /**
     * Gives whole seconds, with any fraction dropped; from 23:30 to 07:00 that is 27000.
     */
    private fun secondsUntil(dateTime: DateTime): Long {
        return Seconds.secondsBetween(currentTime.now(), dateTime).seconds.toLong()
    }

    // Restores the normal brightness once the night period ends at 07:00.
    private fun scheduleBrightnessReset() {
        // Disposing first means that a repeat call from reapplyNightBrightness never leaves an
        // older timer running alongside the new one.
        cancelTimer()

        timerDisposable = timerProvider.delayedTimer(
            secondsUntil(getNightEndTime()), TimeUnit.SECONDS
        ).subscribe {
            restoreBrightness()
        }
    }
}
