// Stand-in for play-services-gcm (GCM Network Manager, not served). Keeps the scheduled tasks in
// memory and, when each is due, starts its GcmTaskService with ACTION_TASK_READY; periodic tasks
// come round again every period. Network and charging requirements are not checked.
package com.google.android.gms.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GcmNetworkManager {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    static final String EXTRA_TAG = "tag";
    static final String EXTRA_EXTRAS = "extras";

    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> scheduled = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    private static String key(String serviceName, String tag) {
        return serviceName + "/" + tag;
    }

    public synchronized void schedule(final Task task) {
        final String key = key(task.getServiceName(), task.getTag());
        if (scheduled.containsKey(key)) {
            if (!task.isUpdateCurrent()) {
                return;
            }
            handler.removeCallbacks(scheduled.remove(key));
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (GcmNetworkManager.this) {
                    if (task.periodSeconds() > 0) {
                        handler.postDelayed(this, task.periodSeconds() * 1000L);
                    } else {
                        scheduled.remove(key);
                    }
                }
                Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                        .setComponent(new ComponentName(context, task.getServiceName()))
                        .putExtra(EXTRA_TAG, task.getTag())
                        .putExtra(EXTRA_EXTRAS, task.getExtras());
                context.startService(intent);
            }
        };
        scheduled.put(key, run);
        handler.postDelayed(run, task.firstDelaySeconds() * 1000L);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        String prefix = service.getName() + "/";
        for (Iterator<Map.Entry<String, Runnable>> it = scheduled.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Runnable> entry = it.next();
            if (entry.getKey().startsWith(prefix)) {
                handler.removeCallbacks(entry.getValue());
                it.remove();
            }
        }
    }
}
