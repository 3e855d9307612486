/*
 * Reads a service start time from a named SharedPreferences store and compares the elapsed time,
 * taken from the injected TimeHelper, with a threshold given at construction. Only when that
 * threshold is strictly exceeded does it call restart on the injected VisitDetector. It only reads
 * the store and never writes or clears the key, so every call sees the last stored start time.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice.detector;

import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.visit.VisitDetector;

/**
 * Checks whether the TravelAndArrivalForegroundService has recorded a start time and, if it has been
 * running for longer than a threshold, calls
 * {@link com.talvato.android.quinoa.lib.visit.VisitDetector#restart()}.
 */
public class ForegroundServiceDetectorTask {

    /**
     * The store name and key must match the names under which the start time is written; otherwise
     * contains finds nothing and no restart ever happens.
     */
    public static final String ARRIVAL_FOREGROUND_SERVICE_FILES_STORE = "arrival_foreground_detector_file_store";
    public static final String ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY = "start_time";

    /**
     * 3 hours
     */
    static final long DEFAULT_FOREGROUND_SERVICE_RUNNING_THRESHOLD_MS = TimeConstants.MILLISECOND.fromSeconds(60L * 60L * 3L);

    @VisibleForTesting
    private static final Tracer TRACER = new Tracer(ForegroundServiceDetectorTask.class.getSimpleName());

    private final VisitDetector visitDetector;
    private final TimeHelper timeHelper;
    /**
     * Threshold in milliseconds, compared with a strict greater-than against the elapsed time.
     */
    private final long serviceRunningTimeThresholdMs;

    /**
     * Package-private; the worker supplies the configured threshold and a new TimeHelper.
     */
    ForegroundServiceDetectorTask(final VisitDetector visitDetector, final TimeHelper timeHelper,
                                  final long foregrundServiceRunningDetectorTimeoutMs) {
        this.visitDetector = visitDetector;
        this.timeHelper = timeHelper;
        this.serviceRunningTimeThresholdMs = foregrundServiceRunningDetectorTimeoutMs;
    }

    private boolean foregroundServiceRunningTooLong(final long serviceStartTime) {
        final long currentTimeInMills = timeHelper.getCurrentTimeInMills();
        // Example: start 1,000,000 and now 11,801,000 give 10,801,000 ms elapsed, which exceeds
        // the 3-hour default of 10,800,000; a start time in the future gives a negative value and
        // no restart.
        final long serviceRunningTime = currentTimeInMills - serviceStartTime;
        TRACER.trace("serviceRunningTime=" + serviceRunningTime + ",current Time=" + currentTimeInMills
                + ",service start time=" + serviceStartTime);
        // An elapsed time exactly equal to the threshold does not count as too long.
        return serviceRunningTime > serviceRunningTimeThresholdMs;
    }

    /**
     * If a service start time is stored and the service has been running for longer than the
     * threshold, the visit detector is restarted; otherwise nothing happens.
     */
    void checkAndRestartVisitDetector(final QuinoaContext quinoaContext) {
        final SharedPreferences visitFilesSharedPrefs = quinoaContext
                .getSharedPreferences(ARRIVAL_FOREGROUND_SERVICE_FILES_STORE);
        // This check is needed because without it the getLong default of 0 would make the elapsed
        // time equal to the current epoch time and would almost always trigger a restart.
        if (visitFilesSharedPrefs.contains(ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY)) {
            // The default is never used here because the key exists; a stored value that is not a
            // long makes getLong throw ClassCastException.
            final long serviceStartTime = visitFilesSharedPrefs.getLong(ARRIVAL_FOREGROUND_SERVICE_START_TIME_KEY, 0);
            if (foregroundServiceRunningTooLong(serviceStartTime)) {
                TRACER.trace("TravelAndArrivalForegroundService has been running > " + serviceRunningTimeThresholdMs
                        + " ms. Restarting VD.");
                this.visitDetector.restart();
            } else {
                TRACER.trace("TravelAndArrivalForegroundService has been running < " + serviceRunningTimeThresholdMs
                        + " ms. Not restarting VD.");
            }
        } else {
            TRACER.trace("No key present and thus service is not running.");
        }
    }
}
