/*
 * Android container that shows one bonus card at a time. The presenter calls showBonus, which
 * builds a DailyBonusView, wires that card's collect button back to the presenter and binds the
 * bonus data. Before each next card, clearBonusViews empties the container.
 */
package co.talnenex.cake.bonus.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.bonus.model.Bonus
import co.talnenex.cake.bonus.presenter.BonusStackPresenter
import co.talnenex.cake.bonuses.contract.BonusStackContract
import co.talnenex.cake.common.view.BaseMvpView
import kotlinx.android.synthetic.main.daily_bonus_view.view.collect_coins_button

/**
 * Container that shows bonuses one at a time.
 */
@SuppressLint("ViewConstructor")
class BonusStackView(context: Context, attr: AttributeSet?)
    : BaseMvpView<BonusStackPresenter, BonusStackContract>(context, attr), BonusStackContract {

    /**
     * Card that is currently added to the container; it is null after clearing.
     */
    var currentBonusView: BonusView? = null

    init {
        if (isInEditMode.not()) {
            // Injection supplies the presenter, and it is skipped in the layout editor preview.
            ChargerPay.getAppComponent().inject(this)
        }
    }

    private fun addBonusView(viewToAdd: BonusView, bonus: Bonus) {
        (viewToAdd as View).apply {
            // Each tap on collect asks the presenter to move on to the next bonus.
            this.collect_coins_button.setOnClickListener {
                presenter.onBonusCollected()
            }
            addView(this)
        }
        currentBonusView = viewToAdd
        viewToAdd.setBonus(bonus)
    }

    override fun clearBonusViews() {
        if (currentBonusView != null) { this.setOnClickListener(null) }
        currentBonusView = null
        this.removeAllViews()
    }

    override fun hide() { visibility = GONE }
    override fun show() { visibility = VISIBLE }

    override fun showBonus(bonus: Bonus) {
        // Every bonus type is shown with a DailyBonusView.
        val daily = DailyBonusView(context)
        addBonusView(daily, bonus)
    }
}
