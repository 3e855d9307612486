/*
 * Declares what the news feed presenter needs from its view: lifecycle and card stack access, plus
 * hooks for the header, close button, progress, swipe, expand and collapse, and for rendering
 * pages.
 */
package co.talnenex.cake.newsfeed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.common.model.NewsFeedConfig

interface TaboolaNewsFeedTarget: LifecycleOwner, CardStackInterface {

    fun getContext(): Context

    fun setHeaderLabel(text: String)

    fun showCloseButton()

    fun hideCloseButton()

    fun showBottomRefreshingIcon()

    fun hideBottomRefreshingIcon()

    fun addItems(feedConfig: NewsFeedConfig, responseItems: List<String>)

    fun clearFeed()

    /**
     * The presenter reports this with the item count when the feed closes.
     */
    fun getLastVisibleItemPosition(): Int

    fun addFeedExpandStateListener()

    fun hideNewsFeed()

    fun disableVerticalSwipe()

    fun enableVerticalSwipe()

    fun showProgress()

    fun hideProgress()

    fun expand()

    fun collapse()

}
