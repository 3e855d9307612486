/*
 * Wraps Timber with per-tag level filtering and a fixed "[M2M] " prefix. The constructor plants an
 * AndroidLogTimberTree if the forest has none. Each logging method then tags the next Timber call
 * and logs at the matching Android priority, from 2 for verbose to 6 for error. isLoggable
 * compares the requested priority with the tag's minimum in Log.logLevels. Info messages tagged
 * inmarket.M2M are logged without that check.
 */
package com.nortafen.m2m.internal.log;

import java.util.Iterator;

import timber.log.Timber;

public class LogI {
    private boolean initializing = true;

    protected LogI(boolean alwaysLog) {
        boolean treeFound = false;

        // Locking on the class makes the check-and-plant atomic across instances, so building
        // several LogI objects, as Log does, plants only one logcat tree.
        synchronized(LogI.class) {
            Iterator<Timber.Tree> iterator = Timber.forest().iterator();

            while(iterator.hasNext()) {
                Timber.Tree tree = iterator.next();
                // isAssignableFrom also counts a planted subclass of AndroidLogTimberTree as
                // already present.
                if (AndroidLogTimberTree.class.isAssignableFrom(tree.getClass())) {
                    treeFound = true;
                    break;
                }
            }

            if (!treeFound) {
                Timber.plant(new AndroidLogTimberTree());
            }
        }

        this.initializing = false;
    }

    /**
     * The level and tag arguments are not used, because the tag goes to Timber separately; only
     * the prefix is added.
     */
    protected static String formatMessage(String logLevel, String logTag, String logMessage) {
        return "[M2M] " + logMessage;
    }

    /**
     * For example, a tag absent from Log.logLevels gets a minimum of 2, so debug (3) passes, while
     * a tag mapped to 4 would block debug but allow info (4) and above.
     */
    public static boolean isLoggable(String logTag, int logLevel) {
        Integer tagLevelI = Log.logLevels.get(logTag);
        int tagLevel = tagLevelI != null ? tagLevelI : 2;
        return logLevel >= tagLevel;
    }
    public void debug(String logTag, String logMessage) {
        if (!isInitializing()) {
            return;
        }
        if (isLoggable(logTag, 3)) {
            // Timber's tag applies only to the next log call on the calling thread, so it is set
            // immediately before each log.
            Timber.tag(logTag);
            Timber.log(3, formatMessage("DEBUG", logTag, logMessage));
        }
    }

    public void error(String logTag, String logMessage) {
        if (!isLoggable(logTag, 6)) {
            return;
        }
        Timber.tag(logTag);
        Timber.log(6, formatMessage("ERROR", logTag, logMessage));
    }

    public void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (!isLoggable(tag, 6)) {
            return;
        }
        Timber.tag(tag);
        // The throwable is handed to Timber, and the planted trees pass it on to the platform or
        // SLF4J logger.
        Timber.log(6, tr, formatMessage("ERROR", tag, msg));
    }

    public void info(String logTag, String logMessage) {
        // The match ignores case, and this tag skips both the initializing check and isLoggable.
        if (logTag.equalsIgnoreCase("inmarket.M2M")) {
                Timber.tag(logTag);
                Timber.log(4, formatMessage("INFO", logTag, logMessage));
            }
        else if (!isInitializing()) {
            return;
        } else if (isLoggable(logTag, 4)) {
            Timber.tag(logTag);
            Timber.log(4, formatMessage("INFO", logTag, logMessage));
        }
    }

    public boolean isInitializing() {
        return this.initializing;
    }

    public void verbose(String logTag, String logMessage) {
        if (!isInitializing()) {
            return;
        }
        if (isLoggable(logTag, 2)) {
            Timber.tag(logTag);
            Timber.log(2, formatMessage("VERBOSE", logTag, logMessage));
        }
    }

    public void verboseWithThrowable(String tag, String msg, Throwable tr) {
        if (!isInitializing()) {
            return;
        }
        if (isLoggable(tag, 2)) {
            Timber.tag(tag);
            Timber.log(2, tr, formatMessage("VERBOSE", tag, msg));
        }
    }

    public void warn(String logTag, String logMessage) {
        if (!isInitializing()) {
            return;
        }
        if (isLoggable(logTag, 5)) {
            Timber.tag(logTag);
            Timber.log(5, formatMessage("WARN", logTag, logMessage));
        }
    }
}
