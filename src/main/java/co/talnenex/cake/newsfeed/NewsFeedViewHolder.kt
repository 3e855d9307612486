/*
 * Holds one news feed row. On bind, it configures the TaboolaWidget with the fixed constants and
 * then fetches content. If the layout lacks the widget, bind does nothing.
 */
package co.talnenex.cake.newsfeed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import com.taboola.android.TaboolaWidget

class NewsFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    val taboolaWidget: TaboolaWidget? = itemView?.findViewById(R.id.feed_taboola_widget)

    fun bind() {
        taboolaWidget?.apply {
            setPublisher(PUBLISHER)
            setPlacement(PLACEMENT)
            setMode(MODE)
            setTargetType(TARGET_TYPE)
            setPageType(PAGE_TYPE)
            setPageUrl(PAGE_URL)
            setInterceptScroll(true)
            fetchContent()
        }
    }
}
