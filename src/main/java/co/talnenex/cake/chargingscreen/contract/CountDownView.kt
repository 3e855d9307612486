package co.talnenex.cake.chargingscreen.contract

import co.talnenex.cake.chargingscreen.view2.CoinsCountDownView

/**
 * The coins countdown view as the countdown widget implements it; the presenter's calls of
 * CoinsCountDownView reach the widget's own members.
 */
interface CountDownView : CoinsCountDownView {
    fun startAttentionAnimation()
    fun cancelCountdown()
    fun openHomeScreen(coins: Int)
    fun hideProgressBar()
    fun startCountdown(duration: Long)
    fun showMaxLabel()
    fun showReconnectChargerMessage()

    override fun showCountdownDuration(durationMillis: Long) = startCountdown(durationMillis)
    override fun resetCountdownView() = cancelCountdown()
    override fun hideCountdown() = hideProgressBar()
    override fun showCoinsReachedAnimation() = showMaxLabel()
    override fun showCollectCoinsButton() = startAttentionAnimation()
    override fun showTimeoutError() = showReconnectChargerMessage()
    override fun showCoinsEarned(coinsEarned: Int) = openHomeScreen(coinsEarned)
}
