// Stand-in for Firebase JobDispatcher's Google Play driver (not served here): without Play
// services' scheduler, a job's service is started from this process once its window opens; a
// recurring job, or one that asks to be rescheduled, is started again after its window.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class GooglePlayDriver implements Driver {
    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "tag";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new HashMap<>();
    private static final Map<String, Job> JOBS = new HashMap<>();
    private static Context appContext;

    public GooglePlayDriver(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public int schedule(Job job) {
        synchronized (PENDING) {
            JOBS.put(job.getTag(), job);
            post(job, job.getTrigger().windowStart);
        }
        return 0;
    }

    private static void post(Job job, int delaySeconds) {
        Runnable old = PENDING.remove(job.getTag());
        if (old != null) {
            HANDLER.removeCallbacks(old);
        }
        Runnable start = () -> {
            synchronized (PENDING) {
                PENDING.remove(job.getTag());
            }
            appContext.startService(new Intent(ACTION_EXECUTE).setClass(appContext, job.getService())
                    .putExtra(EXTRA_TAG, job.getTag()));
        };
        PENDING.put(job.getTag(), start);
        HANDLER.postDelayed(start, delaySeconds * 1000L);
    }

    static void finished(String tag, boolean needsReschedule) {
        synchronized (PENDING) {
            Job job = JOBS.get(tag);
            if (job == null) {
                return;
            }
            if (needsReschedule || job.isRecurring()) {
                post(job, job.getTrigger().windowEnd);
            } else {
                JOBS.remove(tag);
            }
        }
    }
}
