package co.talnenex.cake.inappnotification.model

import androidx.annotation.StringRes
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import co.giftloop.R
import java.util.Calendar

@Entity(tableName = "inappnotification", indices = [Index("id")])
open class Notification (
    @StringRes open val messageRes: Int, // Message to display on this notification. Must be string from strings.xml.
    open val styleValue: Int = 1,  // Display style of the notification. Please see Notification.NotificationStyle for options.
    open val points: Int = 0,  // Amount of points to gift this notification receiver.
    open val viewTag: String
) {
    /**
     * Seconds, not milliseconds, are the primary key: 1700000000999 ms becomes 1700000000; a
     * notification made within the same second as the previous one takes the next unused second.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    var timestamp: Long = nextTimestamp()

    private companion object {
        private var lastTimestamp = 0L

        @Synchronized
        fun nextTimestamp(): Long {
            val now = Calendar.getInstance().timeInMillis / 1000
            lastTimestamp = if (now > lastTimestamp) now else lastTimestamp + 1
            return lastTimestamp
        }
    }

    enum class NotificationStyle(val value: Int) {
        DEFAULT(1), GOOD(2), ERROR(3);

        companion object {
            /**
             * Returns NotificationStyle from its backing value. Default notification style if n/m is used.
             * @param value Some value.
             * @return NotificationStyle.
             */
            fun fromValue(value: Int): NotificationStyle {
                // Any value outside 1..3, including 0 or negatives, maps to DEFAULT, so a bad
                // stored style never throws.
                return when (value) {
                    1 -> Notification.NotificationStyle.DEFAULT
                    2 -> Notification.NotificationStyle.GOOD
                    3 -> Notification.NotificationStyle.ERROR
                    else -> Notification.NotificationStyle.DEFAULT
                }
            }
        }

    }

    /**
     * Default style and no points.
     */
    constructor(@StringRes messageRes: Int, viewTag: String) : this(messageRes, NotificationStyle.DEFAULT.value , 0, viewTag)

    /**
     * The no-argument form builds an error-style notification with the unknown-error message, no
     * points and an empty tag.
     */
    constructor() : this(R.string.unknown_error, NotificationStyle.ERROR.value, 0, "")

    /**
     * Gets style.
     * @return style.
     */
    fun getStyle(): Notification.NotificationStyle {
        return Notification.NotificationStyle.fromValue(styleValue)
    }

}
