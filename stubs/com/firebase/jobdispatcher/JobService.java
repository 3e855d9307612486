// Stand-in for Firebase JobDispatcher's JobService (not served here): a service that runs the job
// it is started for and reports back through jobFinished.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && GooglePlayDriver.ACTION_EXECUTE.equals(intent.getAction())) {
            JobParameters job = new JobParameters(intent.getStringExtra(GooglePlayDriver.EXTRA_TAG));
            if (!onStartJob(job)) {
                GooglePlayDriver.finished(job.getTag(), false);
            }
        }
        return START_NOT_STICKY;
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        GooglePlayDriver.finished(job.getTag(), needsReschedule);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
