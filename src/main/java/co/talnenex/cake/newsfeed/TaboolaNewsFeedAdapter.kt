/*
 * Shows the news feed as at most one widget row. Only the first string of the first batch is kept,
 * and only position 0 binds its widget.
 */
package co.talnenex.cake.newsfeed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.extensions.inflate

class TaboolaNewsFeedAdapter : RecyclerView.Adapter<NewsFeedViewHolder>() {

    private val items = mutableListOf<String>()
    fun clearAll() {
    }

    /**
     * Once a row exists, later calls are ignored. If the first call gets an empty list, first()
     * throws NoSuchElementException.
     */
    fun addItems(items: List<String>) {
        if (this.items.isEmpty()) {
            this.items.add(items.first())
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NewsFeedViewHolder, position: Int) {
        if (position == 0) holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsFeedViewHolder =
        NewsFeedViewHolder(parent.inflate(R.layout.list_item_feed_news, false))
}
