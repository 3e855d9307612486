/*
 * Controls an expandable news feed card. On create, a config looked up once for the target's
 * placement either sets up the header, swipe and expand listening, or hides the feed and turns off
 * vertical swipe. Pages come from getTaboolaNewsFeed.getPage(), are added to the shared items list
 * and are then passed to the target, with progress shown while a request runs. feedExpanded
 * follows the toolbar and close clicks and the expand and collapse callbacks. When the feed
 * collapses, the close is tracked, the items are cleared and one page is loaded again.
 */
package co.talnenex.cake.newsfeed

import android.util.Log
import co.talnenex.cake.analytics.NewsFeedTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.NewsFeedConfig
import com.taboola.android.api.TBRecommendationItem
import javax.inject.Inject
import timber.log.Timber

class TaboolaNewsFeedPresenter @Inject constructor(
    private val getTaboolaNewsFeed: GetTaboolaNewsFeed,
    private val analyticsTracker: NewsFeedTracker
): BasePresenter<TaboolaNewsFeedTarget>() {

    private var feedExpanded = false

    /**
     * Worked out once, on first access. If the target or its placement is null at that moment, the
     * default NewsFeedConfig() is kept for the presenter's whole life.
     */
    private val feedConfig: NewsFeedConfig by lazy {
        target?.placement?.let {
            getTaboolaNewsFeed.getNewsFeedConfig(cardStackPlacement = it)
        } ?: NewsFeedConfig()
    }

    private val preloadCount
        get() = feedConfig.preloadRequestCount

    /**
     * Every received page is added here. Its emptiness and size decide whether a new page is
     * requested, and only clearFeedItems() empties it.
     */
    private val items = mutableListOf<Any>()



    override fun onCreate() {
        target?.run {
            if (feedConfig.isEnabled()) {
                addFeedExpandStateListener()
                applyConfig()
            } else {
                hideNewsFeed()
                disableVerticalSwipe()
            }
        }
    }

    /**
     * Requests a page only when nothing has loaded yet, so resuming with items already present
     * sends no request.
     */
    override fun onResume() {
        preloadFirstCard()
    }

    /**
     * Does nothing while the feed is already expanded, or when the config turns off opening from
     * the toolbar.
     */
    fun onToolbarClick() {
        if (!feedExpanded) {
            if (feedConfig.isOpenFeedOnToolbarClick()) {
                openTheFeed()
                loadFeedIfEmpty()
            }
        }
    }

    fun onCloseClick() {
        closeTheFeed()
    }

    fun onLoadMore() {
    }

    fun onFeedExpanded() {
        target?.run {
            analyticsTracker.trackNewsFeedOpened()
            showCloseButton()
            feedExpanded = true
            continuePreloading()
        }
    }

    fun onFeedCollapsing() {
        target?.hideCloseButton()
        updateHeaderTitle(items)
        feedExpanded = false
    }

    /**
     * The close is tracked before clearFeedItems(), so items.size still counts what was shown.
     */
    fun onFeedCollapsed() {
        target?.run {
            analyticsTracker.trackNewsFeedClosed(getLastVisibleItemPosition(), items.size)
        }
        clearFeedItems()
        // The cleared feed is refilled at once, so the collapsed card has content again.
        preloadFirstCard()
    }

    private fun applyConfig() {
        target?.run {
            setHeaderLabel(feedConfig.toolbarLabel)
            if (feedConfig.isFeedVerticalSwipeEnabled()) {
                enableVerticalSwipe()
            } else {
                disableVerticalSwipe()
            }
        }
    }

    private fun clearFeedItems() {
        target?.run {
            items.clear()
            clearFeed()
        }
    }

    private fun openTheFeed() {
        target?.run {
            expand()
            feedExpanded = true
        }
    }

    private fun closeTheFeed() {
        target?.run {
            collapse()
            feedExpanded = false
        }
    }

    private fun continuePreloading() {
        // The check is <=. With preloadCount 3, holding 3 items requests another page, while
        // holding 4 items requests nothing.
        if (items.size <= preloadCount) {
            target?.run {
                loadFeedPage({ showProgress() }, {}, { hideProgress() })
            }
        }
    }

    private fun preloadFirstCard() {
        if (items.isEmpty()) {
            target?.run {
                loadFeedPage({ showProgress() }, {}, { hideProgress() })
            }
        }
    }

    private fun loadFeedIfEmpty() {
        if (items.isEmpty()) {
            target?.run {
                loadFeedPage({ showProgress() }, {}, { hideProgress() })
            }
        }
    }

    /**
     * A null count passes requestCount = null on to getPage(). doOnTerminate runs on both success
     * and error, so the progress shown in onSubscribe is hidden either way.
     */
    private fun loadFeedPage(onSubscribe: () -> Unit, beforeOnNext: () -> Unit, onTerminate: () -> Unit, count: Int? = null) {
        target?.run {
            addSubscription (
                getTaboolaNewsFeed.getPage(requestCount = count)
                    .doOnSubscribe { onSubscribe() }
                    .doOnTerminate { onTerminate() }
                    .subscribe({
                        Log.d("TabbbolaWT", "TaboolaNewsFeedPresenter loadFeedPage responseItems - $it")
                        items.addAll(it)
                        // the target is looked up again, it may be gone by the time the page arrives
                        this@TaboolaNewsFeedPresenter.target?.addItems(feedConfig = feedConfig, responseItems = it)
                    }, {
                        // A failed page is only logged, and items stays as it was.
                        Timber.e(it)
                    })
            )
        }

    }

    private fun trackArticles(articles: List<TBRecommendationItem>) {
        articles.forEach {
            analyticsTracker.addArticleClickListener(it, items.indexOf(it))
        }
    }

    private fun updateHeaderTitle(items: List<Any>) {

    }

}
