package co.talnenex.cake.bonus.view

import co.talnenex.cake.bonus.model.Bonus

/**
 * Implemented by views that display a bonus.
 */
interface BonusView {

    /**
     * Used to bind Bonus's model to the bonus's container.
     */
    fun setBonus(bonus: Bonus)
}
