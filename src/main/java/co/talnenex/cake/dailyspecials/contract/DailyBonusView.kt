/*
 * Contract for a single daily bonus card. Its implementer renders the title, countdown, button
 * text and state, reward amount, texts, timer and styles, plus loading, error, claimed and hidden
 * states, and supplies a lifecycle.
 */
package co.talnenex.cake.dailyspecials.contract

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.dailyspecials.model.ApiDailyBonus

interface DailyBonusView : LifecycleOwner {
    fun showBonusTitle(title: String)
    fun showCountdownSeconds(seconds: Int)
    fun showButtonText(text: String)
    fun hideBonus()
    fun showErrorMessage(message: String)
    fun showLoadingIndicator()
    fun setButtonEnabled(enabled: Boolean)
    fun showClaimedState()
    fun setRewardAmount(amount: Int)
    fun setTexts(dailyBonus: ApiDailyBonus)
    fun setTimerText(text: String)
    fun setViewStyles(dailyBonus: ApiDailyBonus)
}
