package co.talnenex.cake.homescreen.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.navigationbarview.NavigationBarPresenter
import co.talnenex.cake.navigationbarview.NavigationBarView
import co.talnenex.cake.viewtype.ScreenType

/**
 * The home screen's bottom bar: one tab per section. A tap goes to the listener; the tab shown as
 * selected follows the screen on top (updateSelectedTab).
 */
class NavBarView(context: Context, attrs: AttributeSet?) :
    BaseMvpView<NavigationBarPresenter, NavigationBarView>(context, attrs), NavigationBarView {

    enum class Tab(@StringRes val titleRes: Int) {
        WATCH(R.string.nav_tab_watch),
        WIN(R.string.nav_tab_win),
        GIFTS(R.string.nav_tab_gifts),
        PROFILE(R.string.nav_tab_profile),
        INSTANT(R.string.nav_tab_instant),
        DAILY_SPECIALS(R.string.label_daily_specials)
    }

    interface TabSelectedListener {
        fun onTabSelected(tab: Tab)
    }

    private var tabSelectedListener: TabSelectedListener? = null

    private val tabViews: Map<Tab, TextView>

    init {
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        tabViews = Tab.values().associateWith { tab ->
            TextView(context).apply {
                setText(tab.titleRes)
                gravity = Gravity.CENTER
                setOnClickListener { tabSelectedListener?.onTabSelected(tab) }
                row.addView(this, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    fun setTabSelectedListener(listener: TabSelectedListener) {
        tabSelectedListener = listener
    }

    /**
     * Screens outside the bar's sections (a null type or one with no tab) leave the selection as
     * it is.
     */
    fun updateSelectedTab(screenType: ScreenType?) {
        val selected = when (screenType) {
            ScreenType.EARN_VIEW, ScreenType.WATCH_VIEW -> Tab.WATCH
            ScreenType.INSTANT_VIEW -> Tab.INSTANT
            ScreenType.WIN_PRIZE_VIEW -> Tab.WIN
            ScreenType.GIFTSHOP_VIEW -> Tab.GIFTS
            ScreenType.PROFILE_VIEW -> Tab.PROFILE
            ScreenType.DAILY_SPECIALS -> Tab.DAILY_SPECIALS
            else -> return
        }
        tabViews.forEach { (tab, view) ->
            view.isSelected = tab == selected
            view.setTypeface(null, if (tab == selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    override fun setBottomBarVisible(show: Boolean) {
        visibility = if (show) VISIBLE else GONE
    }

    override fun showBonusCount(count: Int) {
        tabViews.getValue(Tab.DAILY_SPECIALS).text =
            "${context.getString(Tab.DAILY_SPECIALS.titleRes)} ($count)"
    }

    override fun setTabsEnabled(enabled: Boolean) {
        tabViews.values.forEach { it.isEnabled = enabled }
    }
}
