/*
 * Shows the gift-shop catalogue: category tabs above a single-column list of rewards, plus a popup
 * of past purchases. The presenter drives the view through RewardListView callbacks:
 * showCategories rebuilds the tabs and showRewards refills the adapter. Input flows back the other
 * way: a selected tab passes its position to onCategorySelected, a tapped reward reaches
 * onRewardClicked through the adapter listener, and the history button requests purchases, which
 * arrive in showPurchases. Screen-time tracking starts in the constructor and ends on detach.
 */
package co.talnenex.cake.giftshop.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.extensions.inflate
import co.talnenex.cake.giftshop.model.Purchase
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.giftshop.model.RewardCategory
import co.talnenex.cake.giftshop.presenter.GiftshopPresenter
import co.talnenex.cake.giftshop.injection.PurchaseHistoryAdapter
import co.talnenex.cake.giftshop.injection.RewardAdapter
import co.talnenex.cake.rewards.view.RewardListView
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.FontType
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.view_gift_shop.view.*
import javax.inject.Inject

/**
 * The context must implement BaseView, because it is cast when the view is built and receives
 * every BaseView call.
 */
class GiftshopView(context: Context, attributeSet: AttributeSet? = null) : BaseMvpView<GiftshopPresenter, RewardListView>(context, attributeSet), RewardListView, RewardAdapter.RewardSelectionListener, BaseView by context as BaseView, TabLayout.OnTabSelectedListener, Screen {

    @Inject lateinit var androidUtils: AndroidUtils
    @Inject lateinit var screenTrackingPresenter: ScreenTrackingPresenter
    val adapter = RewardAdapter()

    init {
        inflate(R.layout.view_gift_shop)
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
            // Injection and recycler setup are both skipped in the layout editor preview.
            setupRecycler()
        }
        history_button.setOnClickListener { presenter.loadPurchases() }
        tab_layout.addOnTabSelectedListener(this)
        setFonts(FontType.MONSTERRAT_BOLD, toolbar_title)
        // Time on this screen is logged under the TIME_ON_SCREEN_PROFILE event and stopped in
        // onViewDetachedFromWindow.
        screenTrackingPresenter.startTracking(this, AnalyticsEvent.TIME_ON_SCREEN_PROFILE)
    }

    // Custom tab view showing the category name
    private fun createTabView(context: Context, title: String): View {
        // The view is inflated with no parent, so layout attributes on the root of tabs_bg are not
        // applied; the tab positions the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null)
        view.findViewById<TextView>(R.id.tabs_text).text = title
        return view
    }

    private fun setupRecycler() {
        // A grid with a span count of 1 lays the rewards out in a single column.
        giftsRecycler.layoutManager = GridLayoutManager(context, 1)
        giftsRecycler.adapter = adapter
        val animator: RecyclerView.ItemAnimator = DefaultItemAnimator()
        animator.addDuration = 800
        animator.removeDuration = 800
        adapter.setListener(this)
    }

    override fun showRewards(rewards: List<Reward>) {
        flippy.displayedChild = 0
        adapter.setRewards(rewards)
    }

    override fun showPurchases(history: List<Purchase>) {
        // Passing this view as parent with attachToRoot set to false resolves the layout's size
        // attributes without adding the inflated view to this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_purchase_history, this, false)
        // The popup's size comes from integer resources given in dp, which are converted to
        // pixels.
        val width = androidUtils.dpToPx(context.resources.getInteger(R.integer.popup_width))
        val height = androidUtils.dpToPx(context.resources.getInteger(R.integer.popup_height))
        // Each call builds a new popup. Because it is focusable, outside-touchable and has a
        // background set, a tap outside it dismisses it.
        PopupWindow(view, width, height, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }.also { window ->
            with(view.findViewById<RecyclerView>(R.id.historyRecycler)) {
                this.adapter = PurchaseHistoryAdapter(history)
            }
            window.showAsDropDown(history_button)
        }
    }

    override fun onRewardSelected(reward: Reward) {
        presenter.onRewardClicked(reward)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        /* do nothing */
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        /* do nothing */
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        presenter.onCategorySelected(tab.position)
    }

    override fun setRefreshing(refreshing: Boolean) {
        progress_bar.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    override fun showCategories(categories: List<RewardCategory>) {
        // Old tabs are removed first, so repeated calls do not pile up duplicates. Passing false
        // to addTab leaves each new tab unselected, so adding tabs here reports nothing to the
        // presenter.
        tab_layout.removeAllTabs()
        categories.forEach {
            tab_layout.addTab(tab_layout.newTab().setText(it.name).setCustomView(createTabView(context, it.name)), false)
        }
    }

    override fun showSelectedCategory(index: Int) {
        // getTabAt returns null for an index outside the tabs, and that case is ignored. Selecting
        // a different tab calls onTabSelected, which reports its position to the presenter.
        // Selecting the tab that is already selected goes to onTabReselected, which does nothing.
        tab_layout.getTabAt(index)?.select()
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        screenTrackingPresenter.onDestroy()
    }

    override fun getTag(): String = "GiftshopView"

    // The host hands activity results to the current screen; View has a method of the same form.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<Screen>.onActivityResult(requestCode, resultCode, data)

    companion object
}
