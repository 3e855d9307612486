/*
 * Backs a RecyclerView list of status bar notifications. addNotifications and removeNotifications
 * edit a map keyed by package and id, then redraw the whole list. Each bind sorts the stored
 * values newest first by postTime and picks by position, so row order follows post time, not
 * insertion order. The view holder fills title, text, time and icon from the notification extras,
 * records whether the item is clearable, and passes clicks to the constructor's listener.
 */
package co.talnenex.cake.notificationview

import android.app.Notification
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Build
import android.service.notification.StatusBarNotification
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.extensions.inflate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NotificationAdapter(private val listener: (StatusBarNotification) -> Unit)
    : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    companion object

    /**
     * Keyed by posting package and notification id, so a later notification from the same
     * package with an equal id replaces the earlier entry, and removal drops only that entry.
     */
    private val notificationsById = HashMap<Pair<String, Int>, StatusBarNotification>()

    /**
     * An existing key is overwritten, so a repeated post updates in place; every row is rebound
     * because positions may shift after resorting.
     */
    fun addNotifications(notification: NotificationSource) {
        notification.notificationsList.forEach {
            notificationsById[Pair(it.packageName, it.id)] = it
        }
        notifyDataSetChanged()
    }

    /**
     * Removing a key that is not present has no effect.
     */
    fun removeNotifications(notificationSource: NotificationSource) {
        notificationSource.notificationsList.forEach {
            notificationsById.remove(Pair(it.packageName, it.id))
        }
        notifyDataSetChanged()
    }

    /**
     * The id in each pair only fits NotificationComparator's type and plays no part in ordering.
     * The list is rebuilt and sorted on every call; postTimes 100, 300, 200 come out as 300, 200,
     * 100.
     */
    fun getSortedNotifications() = notificationsById.values.map { it.id to it }.sortedWith(NotificationComparator())

    /**
     * index must lie in 0 until getItemCount(), or the list access throws
     * IndexOutOfBoundsException.
     */
    fun getNotificationAt(index: Int): StatusBarNotification {
        return getSortedNotifications()[index].second
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onBindViewHolder(holderSwipe: NotificationViewHolder, position: Int) {
        holderSwipe.bind(getSortedNotifications()[position].second, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
            NotificationItemViewHolder(parent.inflate(R.layout.item_notification_list, false))

    override fun getItemCount() = notificationsById.size

    abstract class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: StatusBarNotification, listener: (StatusBarNotification) -> Unit)
    }

    open class NotificationItemViewHolder(itemView: View) : NotificationViewHolder(itemView) {

        /**
         * Reset on every bind because holders are reused for other items.
         */
        private var clearable = false

        /**
         * Converts dp to pixels with the system density; 10 at density 2.0 gives 20, truncated
         * toward zero.
         */
        private fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * "hh:mm a" yields a 12-hour clock with an AM/PM marker in the default locale.
         */
        private fun formatTime(timestamp: Long, format: String): String {
            return SimpleDateFormat(format, Locale.getDefault()).format(Calendar.getInstance().apply {
                this.timeInMillis = timestamp
            }.time)
        }

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        private fun View.loadIcon(notification: StatusBarNotification) {
            // A large bitmap icon wins and fills the view without padding; the small icon is only
            // a fallback.
            val icon = notification.notification.extras.getParcelable<Bitmap>(Notification.EXTRA_LARGE_ICON)
            if (icon != null) {
                findViewById<ImageView>(R.id.icon_notification).setPadding(0, 0, 0, 0)
                findViewById<ImageView>(R.id.icon_notification).setImageBitmap(icon)
            } else {
                // A value of 0 means no small icon id. The id belongs to the posting app, so it is
                // resolved through that package's resources.
                val iconResId = notification.notification.extras.getInt(Notification.EXTRA_SMALL_ICON)
                if (iconResId != 0) {
                    try {
                        val iconDrawable = itemView.context.packageManager
                                .getResourcesForApplication(notification.packageName)
                                .getDrawable(iconResId)
                        findViewById<ImageView>(R.id.icon_notification).setImageDrawable(iconDrawable)
                        findViewById<ImageView>(R.id.icon_notification).setPadding(10.toPx(), 10.toPx(), 10.toPx(), 10.toPx())
                    } catch (ex: Resources.NotFoundException) {
                        timber.log.Timber.e(ex)
                    }
                }
                // The tinted circle background is set only on the small-icon path, even when no
                // icon was found.
                applyIconBackground(notification)
            }
        }

        private fun View.applyIconBackground(notification: StatusBarNotification) {
            val background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_circle_indicator)
            // Apply color filter on Lollipop and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && notification.notification.color != 0 && background != null) {
                // With color 0 or no drawable, the circle keeps its own color.
                background.setColorFilter(notification.notification.color, PorterDuff.Mode.MULTIPLY)
            }
            findViewById<ImageView>(R.id.icon_notification).background = background
        }

        @RequiresApi(Build.VERSION_CODES.KITKAT)
        override fun bind(item: StatusBarNotification, listener: (StatusBarNotification) -> Unit) {
            itemView.findViewById<TextView>(R.id.name_notification).text =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        // Above Marshmallow the flag overload is used. The title is parsed as HTML
                        // so its markup renders, and a missing title shows as empty.
                        Html.fromHtml(item.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: "", Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(item.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: "")
                    }
            // The body text is shown as is, without HTML parsing; a missing text shows as empty.
            itemView.findViewById<TextView>(R.id.description_notification).text = item.notification.extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""
            itemView.findViewById<TextView>(R.id.time_notification).text = formatTime(item.postTime, "hh:mm a")
            itemView.loadIcon(item)
            clearable = item.isClearable
            // Replaced on each bind so a reused holder reports the item it shows now.
            itemView.setOnClickListener {
                listener(item)
            }
        }

        /**
         * Reports the flag captured by the most recent bind.
         */
        fun isClearable(): Boolean = clearable
    }

    class NotificationComparator : Comparator<Pair<Int, StatusBarNotification>> {
        override fun compare(o1: Pair<Int, StatusBarNotification>?, o2: Pair<Int, StatusBarNotification>?): Int {
            // Arguments are swapped so the later postTime sorts first: o1 at 100 and o2 at 300
            // give compareValues(300, 100) > 0, placing o1 after o2. Equal times give 0.
            return compareValues(o2!!.second.postTime, o1!!.second.postTime)
        }
    }
}
