// Stand-in for play-services-gcm (GCM Network Manager, not served). Runs the task named by an
// ACTION_TASK_READY start on a background thread through onRunTask, then stops itself once no
// run is left.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    public static final String SERVICE_PERMISSION = "com.google.android.gms.permission.BIND_NETWORK_TASK_SERVICE";

    private int running;

    public abstract int onRunTask(TaskParams params);

    /** Called when the scheduled tasks were lost (here: when asked to initialise). */
    public void onInitializeTasks() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (SERVICE_ACTION_INITIALIZE.equals(intent.getAction())) {
            onInitializeTasks();
            stopSelf(startId);
        } else if (SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            final TaskParams params = new TaskParams(intent.getStringExtra(GcmNetworkManager.EXTRA_TAG),
                    (Bundle) intent.getParcelableExtra(GcmNetworkManager.EXTRA_EXTRAS));
            synchronized (this) {
                running++;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        onRunTask(params);
                    } finally {
                        synchronized (GcmTaskService.this) {
                            if (--running == 0) {
                                stopSelf(startId);
                            }
                        }
                    }
                }
            }, "GcmTaskService").start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
