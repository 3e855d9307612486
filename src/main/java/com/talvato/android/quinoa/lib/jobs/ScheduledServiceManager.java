package com.talvato.android.quinoa.lib.jobs;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

import java.util.Calendar;

/**
 * Manages the scheduling of tasks
 *
 * <p>
 * We keep track of the last time a service executed and make sure we don't try
 * to run it too often
 * </p>
 */
public class ScheduledServiceManager {

    /**
     * All per-service timestamps share this one SharedPreferences file, keyed by prefix plus
     * service tag, so clearAllInfo resets every service at once.
     */
    static final String SCHEDULED_SERVICE_MANAGER_STORE = "ScheduledServiceManager";
    static final String LAST_EXECUTION_TIME_PREFIX = "last_execution_time_";
    static final String LAST_SUCCESS_EXECUTION_TIME_PREFIX = "last_success_execution_time_";

    private static final Tracer TRACER = new Tracer(SCHEDULED_SERVICE_MANAGER_STORE);

    private SharedPreferences preferences;
    private TimeHelper timeHelper;

    public ScheduledServiceManager(QuinoaContext context, TimeHelper timeHelper) {
        this.preferences = context.getSharedPreferences(SCHEDULED_SERVICE_MANAGER_STORE);
        this.timeHelper = timeHelper;
    }

    public void clearAllInfo() {
        preferences.edit().clear().apply();
    }

    /**
     * Returns the delay in seconds from now at which this service should start.
     * It will return 5 if this is the first time this service is being
     * scheduled or when less than 5 seconds of the interval remain since the
     * last time the service was run, and -1 otherwise.
     */
    public long computeFirstFireInSeconds(String serviceTag, long intervalSecs) {
        // A stored value of 0 means the service has never run, because getLong defaults to 0.
        long lastExecutionTime = getLastExecutionTime(serviceTag);
        if(lastExecutionTime != 0) {
            long nextExecutionTime = lastExecutionTime + TimeConstants.MILLISECOND.fromSeconds(intervalSecs);
            // Remaining time is truncated to whole seconds; an overdue run gives a negative value
            // and also fires in 5 seconds.
            if(TimeConstants.MILLISECOND.asSeconds(nextExecutionTime - timeHelper.getCurrentTimeInMills()) < 5) {
                // Schedule in 5 seconds
                TRACER.trace("Computer First Fire for " + serviceTag + " at 5s");
                return 5;
            } else {
                // scheduled for a time in the future, so don't schedule now
                TRACER.trace("Computer First Fire for " + serviceTag + " NOT FIRING");
                // The -1 means do not schedule a one-off start now; callers compare against a
                // threshold rather than treating it as a delay.
                return -1;
            }
        } else {
            // Schedule in 5 seconds
            TRACER.trace("Computer First Fire for " + serviceTag + " at 5s");
            return 5;
        }
    }

    /**
     * Returns the first time a service should be run
     *
     * @param serviceTag           The tag used to identify this service
     * @param timeFromPreviousInMs the time in milliseconds from the previous run, is added to the last run time
     * @return The first alarm time or now if the service has never been scheduled or the last run has expired
     */
    public long computeFirstFireTimeInMillis(String serviceTag, long timeFromPreviousInMs) {
        // With no recorded run this is 0 plus the offset, which is in the past, so the method
        // returns now.
        long serviceExecutionTime = getLastExecutionTime(serviceTag) + timeFromPreviousInMs;

        // Only a time strictly in the future is returned; equal to now falls through to the
        // current time.
        if (serviceExecutionTime > timeHelper.getCurrentTimeInMills()) {
            TRACER.trace("Computer First Fire for " + serviceTag + " at " + serviceExecutionTime + "ms restricted time window cause");
            return serviceExecutionTime;
        }

        TRACER.trace("Computer First Fire for " + serviceTag + " at " + timeHelper.getCurrentTimeInMills() + "ms");
        // The clock is read again here, so the returned value can differ slightly from the one
        // compared and traced.
        return timeHelper.getCurrentTimeInMills();
    }

    public long getLastExecutionTime(String serviceTag) {
        return preferences.getLong(LAST_EXECUTION_TIME_PREFIX + serviceTag, 0);
    }

    public long getLastSuccessExecutionTime(String serviceTag) {
        return preferences.getLong(LAST_SUCCESS_EXECUTION_TIME_PREFIX + serviceTag, 0);
    }

    public void saveLastExecutionTime(String serviceTag) {
        TRACER.trace("Saving last execution time for " + serviceTag);
        preferences.edit().putLong(LAST_EXECUTION_TIME_PREFIX + serviceTag, timeHelper.getCurrentTimeInMills()).apply();
    }

    public void saveLastSuccessExecutionTime(String serviceTag) {
        TRACER.trace("Saving last success execution time for " + serviceTag);
        preferences.edit().putLong(LAST_SUCCESS_EXECUTION_TIME_PREFIX + serviceTag, timeHelper.getCurrentTimeInMills()).apply();
    }

    /**
     * Computes the unrestricted first fire and, if its hour falls in the restricted window, pushes
     * it to the top of the hour after the window's end hour.
     */
    public long computeFirstFireTimeInMillis(String serviceTag, long timeFromPreviousInMs,
                                             int restrictedTimeWindowStart, int restrictedTimeWindowEnd) {
        long firstFireInMs = computeFirstFireTimeInMillis(serviceTag, timeFromPreviousInMs);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(firstFireInMs);
        if (!timeHelper.isWithinRestrictedTimeWindow(time, restrictedTimeWindowStart, restrictedTimeWindowEnd)) {
            TRACER.trace("Computer First Fire for " + serviceTag + " at " + firstFireInMs + "ms");
            return firstFireInMs;
        }
        TRACER.trace("Scheduled time is within restricted time window [" + restrictedTimeWindowStart + "," + restrictedTimeWindowEnd + "]. Adjusting...");
        int hour = time.get(Calendar.HOUR_OF_DAY);
        // Example: window 22..24 and a first fire at 23:40 give hour 23 <= 24, so 2 hours are
        // added to reach 01:40 the next day, and minutes are then zeroed to 01:00.
        if (hour <= restrictedTimeWindowEnd) {
            time.add(Calendar.HOUR_OF_DAY, restrictedTimeWindowEnd - hour + 1);
        } else {
            // An hour past the end value means the window has wrapped, so the fire moves to the
            // end hour plus one on the following day.
            time.add(Calendar.DATE, 1);
            time.set(Calendar.HOUR_OF_DAY, restrictedTimeWindowEnd + 1);
        }
        // Seconds are zeroed but milliseconds are kept, so the result can be up to 999 ms past the
        // hour.
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        // This trace prints the current time, not the adjusted value that is returned.
        TRACER.trace("Computer First Fire for " + serviceTag + " at " + timeHelper.getCurrentTimeInMills() + "ms restricted time window cause");
        return time.getTimeInMillis();
    }
}
