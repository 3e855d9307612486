// Stand-in for Firebase JobDispatcher (not served here): what runs scheduled jobs.
package com.firebase.jobdispatcher;

public interface Driver {
    int schedule(Job job);
}
