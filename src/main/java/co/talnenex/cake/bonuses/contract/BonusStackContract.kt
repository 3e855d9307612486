package co.talnenex.cake.bonuses.contract

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.bonus.model.Bonus

/**
 * The bonus popup stack as its presenter drives it: one bonus shown at a time.
 */
interface BonusStackContract : LifecycleOwner {
    fun show()
    fun hide()
    fun clearBonusViews()
    fun showBonus(bonus: Bonus)
}
