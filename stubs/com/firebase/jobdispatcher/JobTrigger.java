// Stand-in for Firebase JobDispatcher (not served here): when a job may run.
package com.firebase.jobdispatcher;

public abstract class JobTrigger {
    public static final class ExecutionWindowTrigger extends JobTrigger {
        final int windowStart;
        final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }
    }
}
