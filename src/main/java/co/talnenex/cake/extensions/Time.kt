package co.talnenex.cake.extensions

import java.util.Calendar

/**
 * 0L counts as not today.
 */
fun Long?.isNotToday() = if(this == 0L) true else !isToday(Calendar.getInstance(), this)

/**
 * True when [millis] falls on the same calendar day as [now].
 */
fun isToday(now: Calendar, millis: Long?): Boolean {
    if (millis == null) return false
    val then = Calendar.getInstance().apply { timeInMillis = millis }
    return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
}

/**
 * The input is in seconds and hours do not wrap, e.g. 3725 becomes "01:02:05" and 90000 becomes
 * "25:00:00".
 */
fun formatDuration(duration: Long) = String.format("%02d:%02d:%02d",
        duration / 3600,
        duration / 60 % 60,
        duration % 60)
