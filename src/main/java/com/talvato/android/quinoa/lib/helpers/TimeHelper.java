/*
 * Wraps the wall clock, the boot clock and the time-zone offset behind instance methods. It also
 * tests whether a calendar's hour falls inside an hour range that may cross midnight.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.os.SystemClock;

import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.TimeConstants;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeHelper {

    private static final int MIN_MINUTE_VALUE = 0;
    private static final int MAX_MINUTE_VALUE = 59;
    private static final int MIN_HOUR_VALUE = 0;
    private static final int MAX_HOUR_VALUE = 23;

    /**
     * Milliseconds since boot, including deep sleep; changes to the wall clock do not affect it.
     */
    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public long getCurrentTimeInMills() {
        return System.currentTimeMillis();
    }

    /**
     * Both bounds must lie in 0 to 23, or the answer is false. Bounds are whole hours and
     * inclusive, so start 9 and end 17 accepts 17:45. When start is after end the range wraps
     * midnight: start 22 and end 6 accepts 23:10 and 03:00 but not 12:00.
     */
    public boolean isWithinRestrictedTimeWindow(Calendar currentTime,
                                                int restrictedHourStart,
                                                int restrictedHourEnd) {
        if (isRestrictedHourInvalid(restrictedHourStart)
                || isRestrictedHourInvalid(restrictedHourEnd)) {
            return false;
        }

        int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinutes = currentTime.get(Calendar.MINUTE);

        if (restrictedHourStart <= restrictedHourEnd) {
            return currentHour >= restrictedHourStart
                    && currentMinutes >= MIN_MINUTE_VALUE
                    && currentHour <= restrictedHourEnd
                    && currentMinutes <= MAX_MINUTE_VALUE;
        } else {
            return currentHour >= restrictedHourStart
                    && currentMinutes >= MIN_MINUTE_VALUE
                    || currentHour <= restrictedHourEnd
                    && currentMinutes <= MAX_MINUTE_VALUE;
        }
    }

    private boolean isRestrictedHourInvalid(int hour) {
        return hour < MIN_HOUR_VALUE || hour > MAX_HOUR_VALUE;
    }

    public int getGmtOffsetInSeconds() {
        return getGmtOffsetInSeconds(new GregorianCalendar());
    }

    @VisibleForTesting
    int getGmtOffsetInSeconds(Calendar calendar) {
        TimeZone calendarTimeZone = calendar.getTimeZone();
        int millis = calendarTimeZone.getOffset(calendar.getTimeInMillis());
        return (int) TimeConstants.MILLISECOND.asSeconds(millis);
    }
}
