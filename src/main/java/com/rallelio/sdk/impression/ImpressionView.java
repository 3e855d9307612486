package com.rallelio.sdk.impression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelio.sdk.internal.ButtonComponent;

/**
 * Wraps the view of an offer and tracks one "btn:impression" event per offer once the view is
 * shown on screen.
 */
public class ImpressionView extends FrameLayout {

    static final String EVENT_IMPRESSION = "btn:impression";

    @Nullable
    private String offerId;
    @Nullable
    private String url;
    private boolean tracked;

    public ImpressionView(final Context context) {
        super(context);
    }

    public ImpressionView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the offer this view shows; a new offer is tracked again when shown.
     */
    public void configureWith(@NonNull final String offerId, @Nullable final String url) {
        if (!offerId.equals(this.offerId)) {
            tracked = false;
        }
        this.offerId = offerId;
        this.url = url;
        trackIfShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        trackIfShown();
    }

    @Override
    protected void onVisibilityChanged(@NonNull final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        trackIfShown();
    }

    private void trackIfShown() {
        if (tracked || offerId == null || !isShown()) {
            return;
        }
        tracked = true;
        ButtonComponent.get().eventTracker.trackEventWithProperties(EVENT_IMPRESSION,
                "offer_id", offerId, "url", url);
    }
}
