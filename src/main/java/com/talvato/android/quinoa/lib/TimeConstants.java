package com.talvato.android.quinoa.lib;

/**
 * Time units, each knowing its length in milliseconds.
 */
public enum TimeConstants {
    MILLISECOND(1L),
    SECOND(1000L),
    MINUTE(60L * 1000L),
    HOUR(60L * 60L * 1000L),
    DAY(24L * 60L * 60L * 1000L);

    private final long ms;

    TimeConstants(long ms) {
        this.ms = ms;
    }

    /** The length of one unit in milliseconds. */
    public long numMs() {
        return ms;
    }

    /** The length of the given number of units in milliseconds. */
    public long numMs(long units) {
        return units * ms;
    }

    /** The given number of units in whole seconds. */
    public long asSeconds(long units) {
        return units * ms / SECOND.ms;
    }

    /** The given number of seconds in this unit. */
    public long fromSeconds(long seconds) {
        return seconds * SECOND.ms / ms;
    }
}
