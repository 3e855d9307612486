package app.config2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import app.action.PixelFirer;
import app.ads.sdk.model.tracking.PixelList;
import app.ads.sdk.network.config.AdConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Follows ad views on screen and fires their impression pixels once a view has been visible
 * enough for long enough. Tracking holds while the view's context is paused. Main thread only.
 */
public final class ViewTracker {
    private static final Set<Context> pausedContexts = Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

    private final byte type;
    private final Map<String, Tracking> trackings = new HashMap<>();

    public ViewTracker(byte type) {
        this.type = type;
    }

    public static void resume(Context context) {
        pausedContexts.remove(context);
    }

    public static void pause(Context context) {
        pausedContexts.add(context);
    }

    public void startTracking(Context context, View view, AdConfig config, TrackerConfig.TrackingOptions options) {
        Tracking tracking = trackings.get(config.getTrackerKey());
        if (tracking == null || tracking.view != view) {
            if (tracking != null) {
                tracking.stop();
            }
            trackings.put(config.getTrackerKey(), new Tracking(context, view, options));
        }
    }

    public void startVisibilityTracking(Context context, View view, AdConfig config, PixelList pixels,
                                        TrackerConfig.TrackingOptions options) {
        startTracking(context, view, config, options);
        trackings.get(config.getTrackerKey()).watch(pixels);
    }

    public void stopTracking(Context context, AdConfig config) {
        Tracking tracking = trackings.remove(config.getTrackerKey());
        if (tracking != null) {
            tracking.stop();
        }
    }

    public void detachView(String key, View view, AdConfig config) {
        Tracking tracking = trackings.get(key);
        if (tracking != null && tracking.view == view) {
            trackings.remove(key).stop();
        }
    }

    public void destroy(Context context) {
        Iterator<Tracking> iterator = trackings.values().iterator();
        while (iterator.hasNext()) {
            Tracking tracking = iterator.next();
            if (tracking.context == context) {
                tracking.stop();
                iterator.remove();
            }
        }
    }

    private static final class Tracking implements ViewTreeObserver.OnPreDrawListener, Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        final Context context;
        final View view;
        private final TrackerConfig.TrackingOptions options;
        private PixelList pixels;
        private long visibleSince;
        private boolean fired;

        Tracking(Context context, View view, TrackerConfig.TrackingOptions options) {
            this.context = context;
            this.view = view;
            this.options = options;
        }

        void watch(PixelList pixels) {
            if (this.pixels == null) {
                this.pixels = pixels;
                view.getViewTreeObserver().addOnPreDrawListener(this);
                check();
            }
        }

        void stop() {
            handler.removeCallbacks(this);
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        @Override
        public boolean onPreDraw() {
            check();
            return true;
        }

        @Override
        public void run() {
            check();
        }

        private void check() {
            if (fired || pixels == null) {
                return;
            }
            if (pausedContexts.contains(context) || visiblePercent() < options.minVisiblePercent) {
                visibleSince = 0;
                handler.removeCallbacks(this);
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (visibleSince == 0) {
                visibleSince = now;
                handler.postDelayed(this, options.minVisibleMillis);
            } else if (now - visibleSince >= options.minVisibleMillis) {
                fired = true;
                stop();
                new PixelFirer(pixels).fireAll();
            }
        }

        private int visiblePercent() {
            Rect rect = new Rect();
            long area = (long) view.getWidth() * view.getHeight();
            if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
                return 0;
            }
            return (int) ((long) rect.width() * rect.height() * 100 / area);
        }
    }
}
