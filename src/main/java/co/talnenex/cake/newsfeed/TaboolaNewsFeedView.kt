/*
 * Shows a scrolling news feed inside an app bar layout and sends user actions to a presenter,
 * which drives the view back through the target methods. The hosting context must implement
 * CardStackInterface, because the class delegates that interface to the context through a cast at
 * construction. A scroll listener asks the presenter for more items near the end of the list. The
 * add, clear and bottom-progress methods reset that listener's loading or page state. App bar
 * offset changes become collapsing, collapsed and expanded callbacks on the presenter.
 */
package co.talnenex.cake.newsfeed

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.common.ui.AppBarStateListener
import co.talnenex.cake.common.ui.AppBarStateListener.AppBarState
import co.talnenex.cake.common.ui.EndlessScrollListener
import co.talnenex.cake.common.model.NewsFeedConfig
import co.talnenex.cake.common.appbar.enableDrag
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.extensions.setOnAreaClickListener

import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.news_feed_view.*

/**
 * Newsfeed widget with its own [TaboolaNewsFeedPresenter].
 *
 */
class TaboolaNewsFeedView(context: Context, attr: AttributeSet? = null) :
    BaseMvpView<TaboolaNewsFeedPresenter, TaboolaNewsFeedTarget>(context, attr),
    TaboolaNewsFeedTarget,
    CardStackInterface by context as CardStackInterface {

    private val adapter = TaboolaNewsFeedAdapter()

    // Lazy because the recycler view's layout manager can only be read after the layout is
    // inflated in init.
    private val endlessScrollListener: EndlessScrollListener by lazy {
        val layoutManager = news_feed_recycler_view.layoutManager as LinearLayoutManager
        EndlessScrollListener(layoutManager) { presenter.onLoadMore() }
    }

    // Read on every access rather than cached. The cast throws if the recycler view is not using a
    // LinearLayoutManager.
    private val linearLayoutManager: LinearLayoutManager
        get() = news_feed_recycler_view.layoutManager as LinearLayoutManager

    init {
        // Must come before any listener setup below, since the synthetic view properties resolve
        // against these inflated children.
        View.inflate(context, R.layout.news_feed_view, this)

        // Injection is skipped in the layout editor preview.
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }

        close_image_view.setOnClickListener {
            presenter.onCloseClick()
        }

        // Touches above the toolbar height count as toolbar clicks
        news_feed_recycler_view.setOnAreaClickListener(
            { event: MotionEvent -> event.y < resources.getDimension(R.dimen.news_feed_toolbar_height) },
            presenter::onToolbarClick
        )

        // This first access builds the lazy listener, after inflation has given the recycler view
        // its layout manager.
        news_feed_recycler_view.addOnScrollListener(endlessScrollListener)

        news_feed_recycler_view.adapter = adapter
    }

    //region TaboolaNewsFeedTarget implementation

    /**
     * Notifies the presenter when the feed becomes [AppBarState.COLLAPSING], [AppBarState.COLLAPSED]
     * or [AppBarState.EXPANDED].
     */
    override fun addFeedExpandStateListener() {
        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState) {
                // Any state not listed here is ignored.
                when (state) {
                    AppBarState.COLLAPSING -> presenter.onFeedCollapsing()
                    AppBarState.COLLAPSED -> presenter.onFeedCollapsed()
                    AppBarState.EXPANDED -> presenter.onFeedExpanded()
                    else -> Unit
                }
            }
        })
    }

    override fun addItems(newsFeedConfig: NewsFeedConfig, items: List<String>) {
        adapter.addItems(listOf(""))
        // Resets the listener's loading state after a batch arrives, so a later scroll near the
        // end can request the next page.
        endlessScrollListener.resetLoading()
    }

    override fun clearFeed() {
        adapter.clearAll()
        // Page tracking restarts along with the emptied list.
        endlessScrollListener.resetPage()
    }

    /**
     * Collapses largely visible feed's position to header.
     */
    override fun collapse() {
        app_bar_layout.setExpanded(true)
    }

    override fun disableVerticalSwipe() {
        app_bar_layout.enableDrag(false)
    }

    override fun enableVerticalSwipe() {
        app_bar_layout.enableDrag(true)
    }

    /**
     * Occupies the whole card and makes it largely visible.
     */
    override fun expand() {
        app_bar_layout.setExpanded(false)
    }

    // Returns RecyclerView.NO_POSITION, which is -1, when no item is completely visible.
    override fun getLastVisibleItemPosition(): Int =
            linearLayoutManager.findLastCompletelyVisibleItemPosition()

    override fun hideBottomRefreshingIcon() {
        bottom_progress_bar.visibility = View.GONE
        // Resets loading here too, so hiding the bottom spinner also lets another load-more
        // request fire.
        endlessScrollListener.resetLoading()
    }

    /**
     * Hides the largely visible news feed.
     */
    override fun hideNewsFeed() {
        (app_bar_layout.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin = 0
        // Reassigning the same params object makes the view request a new layout, so the changed
        // margin takes effect.
        app_bar_layout.layoutParams = app_bar_layout.layoutParams
    }

    override fun hideProgress() {
        progress_bar.visibility = View.GONE
    }

    override fun setHeaderLabel(text: String) {
        toolbar_label_text_view.text = text
    }

    override fun showBottomRefreshingIcon() {
        bottom_progress_bar.visibility = View.VISIBLE
    }

    //endregion

    override fun showProgress() {
        progress_bar.visibility = View.VISIBLE
    }

    override fun hideCloseButton() {}

    override fun showCloseButton() {}
}
