package co.talnenex.cake.bonus.presenter

import co.talnenex.cake.bonus.model.Bonus
import co.talnenex.cake.bonus.model.BonusResponse
import co.talnenex.cake.bonus.model.SEVEN_DAYS_STREAK_BONUS
import co.talnenex.cake.bonuses.contract.BonusStackContract
import co.talnenex.cake.bonuses.domain.GetBonusUseCase
import co.talnenex.cake.common.BasePresenter
import io.reactivex.functions.Consumer
import java.util.Stack
import javax.inject.Inject

/**
 * Handles logic for showing bonus stack.
 */
class BonusStackPresenter @Inject constructor(
    private val getBonus: GetBonusUseCase
) : BasePresenter<BonusStackContract>() {

    /**
     * Assigned only when a non-empty list loads; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bonusViewStack: Stack<Bonus>

    override fun onCreate() {
        // Stays hidden if the response has no bonuses or the load fails.
        target?.hide() // Hide the views until bonuses load
        loadBonuses()
    }

    /**
     * Listener for collect button.
     */
    fun onBonusCollected() { showNextBonus() }

    /**
     * Triggers the bonus by adding it's view and bind it's data to the container.
     * If last bonus was shown (stack iterated to the end), it hides itself.
     */
    private fun showNextBonus() {
        if (bonusViewStack.isNotEmpty()) {
            // Cleared first so the container only ever holds one bonus view.
            target?.clearBonusViews()
            popAndShowBonus()
        } else {
            // Hide stack view if last bonus was shown
            target?.hide()
        }
    }

    private fun popAndShowBonus() {
        // Stack pops the last element added, so bonuses show in reverse order: [a, b, c] shows c,
        // then b, then a.
        val bonus = bonusViewStack.pop()
        when (bonus.type) {
            SEVEN_DAYS_STREAK_BONUS -> target?.showBonus(bonus)
            else -> target?.showBonus(bonus)
        }
        target?.show() // Make the stack visible with the new bonus
    }

    private fun loadBonuses() {
        addSubscription(
            getBonus.execute()
                .subscribe(Consumer<BonusResponse> {
                    // A null or empty list shows nothing and leaves the stack unassigned.
                    it.bonuses?.apply {
                        if (isNotEmpty()) {
                            // A new stack replaces any bonuses left from an earlier load.
                            bonusViewStack = Stack()
                            bonusViewStack.addAll(this)
                            showNextBonus()
                        }
                    }
                }, { timber.log.Timber.e(it) })
        )
    }
}
