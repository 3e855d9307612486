/*
 * Contract for the daily specials list: toggling progress, showing an empty state, and adding
 * bonuses one at a time.
 */
package co.talnenex.cake.dailyspecials.contract

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.dailyspecials.model.ApiDailyBonus

interface DailySpecialsScreen : LifecycleOwner, BaseView {
    fun showEmptyState()
    fun showBonus(bonus: ApiDailyBonus)
    fun setProgressVisible(visible: Boolean)
}
