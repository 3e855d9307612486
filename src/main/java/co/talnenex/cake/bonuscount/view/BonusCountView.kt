package co.talnenex.cake.bonuscount.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.navigationbarview.NavigationBarPresenter
import co.talnenex.cake.navigationbarview.NavigationBarView

/**
 * Badge with the number of daily bonuses waiting; hidden until the presenter reports a count.
 */
class BonusCountView(context: Context, attrs: AttributeSet?) :
    BaseMvpView<NavigationBarPresenter, NavigationBarView>(context, attrs), NavigationBarView {

    private val countText = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(countText)
        visibility = GONE
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    override fun setBottomBarVisible(show: Boolean) {
        if (!show) visibility = GONE
    }

    override fun showBonusCount(count: Int) {
        countText.text = count.toString()
        visibility = VISIBLE
    }

    override fun setTabsEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
