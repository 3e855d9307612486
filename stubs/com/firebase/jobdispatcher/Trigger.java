// Stand-in for Firebase JobDispatcher (not served here): trigger factory.
package com.firebase.jobdispatcher;

public final class Trigger {
    private Trigger() {
    }

    /** Run between [windowStart] and [windowEnd] seconds from now. */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
