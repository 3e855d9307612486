/*
 * Contract for a screen that is a LifecycleOwner, BaseView and PointsBinder, and shows bank
 * points, bonus events, reward amounts and progress.
 */
package co.talnenex.cake.dailybonus.ui

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.PointsBinder
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.common.view.dialog.ViewEvents

interface BankPointsView : LifecycleOwner, BaseView, PointsBinder {
    fun refresh()
    fun setBankPoints(points: Int)
    fun showBonus(event: ViewEvents.BonusEvent)
    fun hideProgress()
    /**
     * The progress text is passed as an Int, not a String.
     */
    fun showProgress(text: Int, progress: Int)
    fun showRewardAmount(reward: Int)
}
