/*
 * Converts skip offsets into milliseconds and orders offset-based tracking events. parseSkipOffset
 * accepts a percentage of the given duration or a clock time, and reports an error for anything
 * unusable. getSkipOffsetFromMedia first checks the media file's offset against strict patterns
 * and returns null without reporting on a mismatch. sortByOffset copies events into a list sorted
 * by offset.
 */
package app.ads.util;

import app.ads.sdk.report.ErrorReporter;
import app.ads.sdk.video.model.MediaFile;
import app.ads.sdk.video.tracking.OffsetEvent;
import app.ads.sdk.video.tracking.TrailingEvent;

import app.config.enums.ErrorType;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.TreeSet;

public class SkipOffsetParser {
    private static final String LOG_TAG = "o";
    /**
     * Try to parse a string representing a skip offset.
     * @param str may be in duration format or a percentage
     * @param duration total duration of the video to be played in milliseconds
     * @return Skip offset in milliseconds or null if invalid or unspecified
     */
    public static Integer parseSkipOffset(String str, long duration) {
        Integer skipOffset = null;

        if (TextUtils.isEmpty(str)) {
            return null;
        } else if (str.endsWith("%")) {
            // it is a percentage
            try {
                float percent = Float.parseFloat(str.replace("%", ""));
                // long times float is a float, so Math.round yields an int. Example: duration
                // 30000 with "25%" gives 30000 * 25 / 100 = 7500. A non-numeric value such as "x%"
                // throws, leaving the offset null.
                skipOffset = Math.round( (duration * percent) / 100);
            } catch (Exception e) {
                DebugLog.warn(LOG_TAG, "Error reading skip offset " + str);
            }
        } else {
            // A dot selects the pattern with a fraction field. The literal zone appended below
            // pins the parse to UTC, so getTime is the time since midnight, e.g. "00:00:05.250"
            // gives 5250.
            String msFormat = (str.contains(".")) ? ".S" : "";
            SimpleDateFormat skipOffsetFormat = new SimpleDateFormat("HH:mm:ss"+ msFormat +" Z");
            try {
                skipOffset = (int)skipOffsetFormat.parse(str + " -0000").getTime();
            } catch (Exception e) {
                DebugLog.warn(LOG_TAG, "Error reading skip offset " + str);
            }
        }

        // Parse failures and negative values end here and are reported. An empty string has
        // already returned without a report.
        if (skipOffset == null || skipOffset < 0) {
            DebugLog.debug(LOG_TAG, "Invalid skip offset " + str);
            ErrorReporter.report(ErrorType.UNDEFINED_ERROR);
            return null;
        }
        return skipOffset;
    }

    public static Integer getSkipOffsetFromMedia(MediaFile mediaFile, int duration) {
        String skipOffset = mediaFile.getSkipOffset();
        Integer skipOffsetMillisec = null;

        if (skipOffset != null) {
            // Accepts 0 to 99 with an optional fraction, or exactly 100, so "150%" or "100.0%"
            // yield null. Example: duration 20000 with "12.5%" gives 2500.
            if (skipOffset.matches("^(100|[0-9]?[0-9](\\.\\d+)?)%$")) {

                skipOffsetMillisec = (int) (duration * Float.valueOf(skipOffset.replace("%", "")) / 100f);

            } else if (skipOffset.matches("^((2[0-3]|[0-1]\\d):)?[0-5]\\d:[0-5]\\d(\\.\\d+)?$")) {
                // optional hours, then minutes, seconds and an optional fraction
                TimeCode skipOffsetTime = new TimeCode(skipOffset);
                skipOffsetMillisec = (int)skipOffsetTime.getMillis();
            }
        }

        // Null when the media has no offset or it matches neither pattern.
        return skipOffsetMillisec;
    }

    public static LinkedList<? extends OffsetEvent> sortByOffset(TreeSet<? extends OffsetEvent> list, Class clazzA) {
        Comparator<OffsetEvent> comparator = new Comparator<OffsetEvent>() {

            public int compare(OffsetEvent a, OffsetEvent b) {
                // Events with offsets sort in ascending order and come before any event without
                // one. Between two offset-less events, a TrailingEvent passed first sorts after
                // the other.
                if (a.getOffset() != null && b.getOffset() != null) {
                    return a.getOffset() - b.getOffset();
                } else if (a.getOffset() != null && b.getOffset() == null) {
                    return -1;
                } else if (a.getOffset() == null && b.getOffset() != null) {
                    return 1;
                } else if (a instanceof TrailingEvent) {
                    return 1;
                } else {
                    return -1;
                }
            }
        };
        // Sorting a copy leaves the input set untouched and replaces its own ordering with the
        // comparator's.
        ArrayList<OffsetEvent> arrayList = new ArrayList<OffsetEvent>(list);
        Collections.sort(arrayList, comparator);
        return new LinkedList<OffsetEvent>(arrayList);
    }
}
