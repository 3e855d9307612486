package com.nortafen.m2m.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A full-screen activity does not resize for the soft keyboard (Android issue 5497): the content
 * view's height follows the visible frame instead.
 */
public final class AndroidBug5497WorkAround {
    private final View child;
    private int usableHeightPrevious;

    private AndroidBug5497WorkAround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        if (child != null) child.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChild);
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497WorkAround(activity);
    }

    private void resizeChild() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        if (usableHeight != usableHeightPrevious) {
            child.getLayoutParams().height = usableHeight;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
