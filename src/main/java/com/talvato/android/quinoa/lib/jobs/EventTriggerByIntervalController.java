/*
 * Rate-limits named events by storing each event's last trigger time in the default shared
 * preferences. Callers ask canTrigger, and after firing they call setTriggered to restart the
 * interval.
 */
package com.talvato.android.quinoa.lib.jobs;

import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

public class EventTriggerByIntervalController {

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    static final String LAST_TRIGGER_TIME_SUFFIX = "_last_trigger_time";

    private SharedPreferences preferences;
    private TimeHelper timeHelper;

    public EventTriggerByIntervalController(QuinoaContext quinoaContext, TimeHelper timeHelper) {
        this.preferences = quinoaContext.getDefaultSharedPreferences();
        this.timeHelper = timeHelper;
    }

    /**
     * A stored 0 means the event never triggered, so the first call passes. Otherwise the
     * wall-clock time elapsed must reach the interval: last 1000, now 61000 and interval 60000
     * give 60000, so it returns true.
     */
    public boolean canTrigger(String eventName, long triggerInterval) {
        long lastTriggerTime = preferences.getLong(eventName + LAST_TRIGGER_TIME_SUFFIX, 0);
        long nextTriggerTime = timeHelper.getCurrentTimeInMills() - lastTriggerTime;

        return lastTriggerTime == 0 || nextTriggerTime >= triggerInterval;
    }

    public void setTriggered(String eventName) {
        long currentTimeInMillis = timeHelper.getCurrentTimeInMills();
        preferences.edit()
                .putLong(eventName + LAST_TRIGGER_TIME_SUFFIX, currentTimeInMillis)
                .apply();
    }

}
