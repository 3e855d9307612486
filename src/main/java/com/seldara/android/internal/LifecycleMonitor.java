package com.seldara.android.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the host app's activities: its listeners hear when the app comes into view and when it
 * leaves. A listener added while the app is in view hears onShown at once. Main thread only.
 */
public final class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public void addListener(Listener listener) {
        listeners.add(listener);
        if (started > 0) {
            listener.onShown();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (Listener listener : listeners) {
                listener.onShown();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (Listener listener : listeners) {
                listener.onHidden();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface Listener {
        void onShown();

        void onHidden();
    }
}
