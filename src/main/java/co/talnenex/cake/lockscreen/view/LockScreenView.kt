/*
 * Contract for a lock-screen screen. It sets coin and timer texts and the position, alpha,
 * visibility and enabled state of the offer and unlock buttons and their coin labels. It also
 * drives the tooltip, the offer animation, coin refresh and the bonus timer. As a LifecycleOwner,
 * it exposes a lifecycle that observers can bind to.
 */
package co.talnenex.cake.lockscreen.view

import androidx.lifecycle.LifecycleOwner

interface LockScreenView : LifecycleOwner {

    fun setCoinsText(coins: Int)

    fun setActiveBonusTimerText(timerText: String)

    fun setNextBonusTimerText(timerText: String)

    /**
     * Positions and alphas are plain floats, and the interface puts no range on them.
     */
    fun setOfferButtonXPosition(position: Float)

    fun setOfferCoinsTextXPosition(position: Float)

    fun setOfferButtonAlpha(alpha: Float)

    fun setOfferButtonVisible(visible: Boolean)

    fun setOfferButtonEnabled(visible: Boolean)

    fun setOfferCoinsTextAlpha(alpha: Float)

    fun setUnlockButtonXPosition(position: Float)

    fun setUnlockCoinsTextAlpha(alpha: Float)

    fun animateOfferButton()

    fun setUnlockButtonAlpha(alpha: Float)

    fun setUnlockCoinsTextXPosition(position: Float)

    /**
     * The return type is nullable, so callers must handle a missing tooltip text.
     */
    fun getOfferTooltipText(): String?

    fun setOfferCoinsVisible(visible: Boolean)

    fun setUnlockCoinsVisible(visible: Boolean)

    fun setOfferTooltipText(text: String)

    fun setVisibleOfferTooltip(visible: Boolean)

    fun hideOfferTooltip()

    fun hideUnlockButton()

    fun showUnlockButton()

    fun setUnlockButtonEnabled(enabled: Boolean)

    fun updateCoins()

    fun startBonusTimer()
}
