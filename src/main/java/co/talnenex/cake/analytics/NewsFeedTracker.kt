/*
 * Reports news feed activity to AnalyticsTracker: opening, closing with scroll depth, and article
 * clicks. Click tracking is attached to each article through the Taboola event bus. A click event
 * is therefore sent only for articles that were passed to addArticleClickListener.
 */
package co.talnenex.cake.analytics

import co.talnenex.cake.analytics.AnalyticsEvent.*
import co.talnenex.cake.thirdparties.TaboolaEventBus

import com.taboola.android.api.TBRecommendationItem
import com.taboola.android.api.TaboolaOnClickListener

import javax.inject.Inject

class NewsFeedTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val taboolaEventBus: TaboolaEventBus
) {

    /**
     * The listener captures position, so the reported position is the one given when the listener
     * was added. It is not read again at click time.
     */
    fun addArticleClickListener(article: TBRecommendationItem, position: Int) {
        taboolaEventBus.addOnClickListener(article,
            object : TaboolaOnClickListener {
                override fun onItemClick(
                    placementName: String,
                    clickedItemId: String,
                    refreshedItems: String,
                    organic: Boolean
                ): Boolean {
                    trackArticleClick(placementName, position)
                    return true
                }
            }
        )
    }

    private fun trackArticleClick(placement: String, position: Int) {
        analyticsTracker.trackEvent(
            NEWS_FEED_ARTICLE_CLICK, mapOf(
                "position" to position.toString(),
                "placement" to placement
            )
        )
    }

    fun trackNewsFeedOpened() {
        analyticsTracker.trackEvent(NEWS_FEED_OPENED)
    }

    /**
     * Both ints are sent as strings. For example, closing after article 7 of 20 sends "7" and
     * "20".
     */
    fun trackNewsFeedClosed(lastVisibleArticlePosition: Int, articlesCount: Int) {
        analyticsTracker.trackEvent(
            NEWS_FEED_CLOSED, mapOf(
                "lastVisibleArticlePosition" to lastVisibleArticlePosition.toString(),
                "articlesCount" to articlesCount.toString()
            )
        )
    }
}
