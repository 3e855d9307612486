/*
 * Defines the view for a seven day streak, which takes progress, the maximum day and the bonus as
 * integers and offers navigation, without the card stack contract.
 */
package co.talnenex.cake.cardstack.target.sevendaystreak

import androidx.lifecycle.LifecycleOwner

import co.talnenex.cake.common.view.dialog.Navigator

interface SevenDayStreakTarget : LifecycleOwner, Navigator {
    fun updateInstructionMessage(maximumStreakBonus: Int)
    fun openWelcomeScreenAndClearBackStack()
    fun setStreakProgress(streaksInRow: Int)
    fun setStreakMaximumDay(stage: Int)
    fun openOnBoardScreenAndClearBackStack()
    fun openCashBackOffers()
}
