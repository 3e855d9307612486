package co.talnenex.cake.chargingscreen.view2

import androidx.lifecycle.LifecycleOwner

/**
 * Charging coins count down view
 * Displays coins animations and lets the user collect them
 */
interface CoinsCountDownView : LifecycleOwner {
    fun setTimeLeft(timeLeft: Long)
    fun showCoinsReachedAnimation()
    /**
     * Called with the full countdown length, 60 000 ms, every time the countdown restarts.
     */
    fun showCountdownDuration(durationMillis: Long)
    fun resetCountdownView()
    fun hideCountdown()
    fun showCollectCoinsButton()
    fun showTimeoutError()
    fun openOnBoardScreenAndClearBackStack()
    fun showCoinsEarned(coinsEarned: Int)
    fun setEarnedCoins(earningTotal: Int)
}
