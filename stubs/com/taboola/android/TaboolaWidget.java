// Stand-in for the Taboola Android SDK's widget (not served here): a view that takes the widget
// settings the app gives. There is no Taboola service, so fetching content leaves it empty.
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class TaboolaWidget extends FrameLayout {
    private final Map<String, String> settings = new HashMap<>();
    private boolean interceptScroll;

    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaboolaWidget setPublisher(String publisher) {
        settings.put("publisher", publisher);
        return this;
    }

    public TaboolaWidget setPlacement(String placement) {
        settings.put("placement", placement);
        return this;
    }

    public TaboolaWidget setMode(String mode) {
        settings.put("mode", mode);
        return this;
    }

    public TaboolaWidget setTargetType(String targetType) {
        settings.put("targetType", targetType);
        return this;
    }

    public TaboolaWidget setPageType(String pageType) {
        settings.put("pageType", pageType);
        return this;
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        settings.put("pageUrl", pageUrl);
        return this;
    }

    public TaboolaWidget setInterceptScroll(boolean interceptScroll) {
        this.interceptScroll = interceptScroll;
        return this;
    }

    /** Nothing to fetch without the service: the widget shows no recommendations. */
    public void fetchContent() {
        removeAllViews();
    }
}
