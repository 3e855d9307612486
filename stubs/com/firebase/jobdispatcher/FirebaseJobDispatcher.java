// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served here): the
// calls the app makes to schedule its retry job. The driver runs the jobs in this process.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Replaces a job of the same tag; returns 0 when scheduled. */
    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
