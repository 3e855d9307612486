/*
 * Wraps a ViewDelegate as an AdViewBase, forwarding view creation, templates, state and lifecycle
 * calls to the delegate while driving a ViewTracker with the ad config. Each tracking step runs in
 * a try block that reports exceptions to Monitor as a CrashReportEvent, and a finally block always
 * passes the call on to the delegate. The context is held weakly and cleared in destroy.
 */
package app.config2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.ads.sdk.network.config.AdConfig;

public class ViewWrapper extends AdViewBase {

    @NonNull
    private final WeakReference<Context> contextRef;
    @NonNull
    private final ViewDelegate delegate;
    @NonNull
    private final AdConfig config;
    @NonNull
    private final ViewTracker tracker;


    public ViewWrapper(@NonNull Context context, @NonNull AdConfig config, @NonNull ViewDelegate delegate) {
        super(config);
        this.contextRef = new WeakReference<>(context);
        this.delegate = delegate;
        this.config = config;
        this.tracker = new ViewTracker((byte) 1);
    }

    @Nullable
    @Override
    public final View createView(View convertView, ViewGroup parent, boolean attach) {
        // The tracker is detached from any view the delegate already holds before the delegate
        // creates another.
        final View view = delegate.getView();
        if (view != null) {
            tracker.detachView(config.getTrackerKey(), view, config);
        }
        return delegate.createView(convertView, parent, attach);
    }

    @Override
    public final ViewDelegate.Template getTemplate() {
        return delegate.getTemplate();
    }

    @Override
    public final void setState(byte state) {
        delegate.setState(state);
    }

    @Override
    public final void trackEvent(final Context context, final byte eventType) {
        try {
            // Event 0 resumes, 1 pauses and 2 destroys the tracker; other values only reach the
            // delegate.
            switch (eventType) {
                case 0:
                    ViewTracker.resume(context);
                    break;

                case 1:
                    ViewTracker.pause(context);
                    break;

                case 2:
                    tracker.destroy(context);
                    break;
            }
        } catch (Exception e) {
            Monitor.getInstance().report(new CrashReportEvent(e));
        } finally {
            // In finally, so the delegate sees every event even when tracking threw.
            delegate.trackEvent(context, eventType);
        }
    }

    @Override
    public final void bindViews(@Nullable View... views) {
        try {
            final Context context = contextRef.get();
            final View view = delegate.getView();
            final TrackerConfig.TrackingOptions options = Defaults.trackingOptions;
            // adUnit is the config passed to the base constructor, cast back here to read
            // trackingDisabled.
            final AdConfig adConfig = (AdConfig) adUnit;
            // Tracking starts only while the context is still alive, the delegate has a view, and
            // tracking is not disabled.
            if (context != null && view != null) {
                if (!adConfig.trackingDisabled) {
                    tracker.startTracking(context, view, adConfig, options);
                    tracker.startVisibilityTracking(context, view, config, config.trackingData, options);
                }
            }
        } catch (Exception e) {
            Monitor.getInstance().report(new CrashReportEvent(e));
        } finally {
            delegate.bindViews(views);
        }
    }

    @Override
    @Nullable
    public final View getView() {
        return delegate.getView();
    }

    @Override
    public final void onDestroyView() {
        try {
            if (!((AdConfig) adUnit).trackingDisabled) {
                // contextRef.get() may return null here and is passed on unchanged.
                tracker.stopTracking(contextRef.get(), (AdConfig) adUnit);
            }
        } catch (Exception e) {
            Monitor.getInstance().report(new CrashReportEvent(e));
        } finally {
            delegate.onDestroyView();
        }
    }

    @Override
    public final void destroy() {
        // Detaching comes first, while the delegate is not yet destroyed; the context is cleared
        // and the delegate destroyed last.
        tracker.detachView(config.getTrackerKey(), delegate.getView(), config);
        super.destroy();
        contextRef.clear();
        delegate.destroy();
    }

}
