/*
 * Tracks touch counts and URL match types for the page being viewed, the values from the page
 * before it, and a running total of touches. setUrl moves the current URL and touch count into the
 * previous slots and restarts the current count. setCurrentMatchType moves the match type into its
 * previous slot on its own, so the previous URL and previous match type are updated by separate
 * calls.
 */
package com.rallelio.sdk.internal.browser.metrics;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.rallelio.sdk.internal.purchasepath.PageViewDTO;

/**
 * Various metrics we would like to track. Tracks counts of touches in addition
 * to URL match type.
 */
public final class OperationalMetrics {

    @NonNull
    private PageViewDTO.MatchType currentMatchType = PageViewDTO.MatchType.UNKNOWN;
    private int previousTouchCount = 0;
    private int currentTouchCount = 0;
    @NonNull
    private String url = "";
    @NonNull
    private String previousUrl = "";
    @NonNull
    private PageViewDTO.MatchType previousMatchType = PageViewDTO.MatchType.UNKNOWN;
    private int totalTouchCount = 0;

    @NonNull
    public PageViewDTO.MatchType getCurrentMatchType() {
        return currentMatchType;
    }

    public int getCurrentTouchCount() {
        return currentTouchCount;
    }

    @NonNull
    public PageViewDTO.MatchType getPreviousMatchType() {
        return previousMatchType;
    }

    public int getPreviousTouchCount() {
        return previousTouchCount;
    }

    @NonNull
    public String getPreviousUrl() {
        return previousUrl;
    }

    public int getTotalTouchCount() {
        return totalTouchCount;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void incrementTouchesCount(@IntRange(from = 1) int count) {
        // The total is never reset, so it spans every page, while the current count restarts on
        // each setUrl.
        totalTouchCount += count;
        currentTouchCount += count;
    }

    public void setCurrentMatchType(@NonNull PageViewDTO.MatchType currentMatchType) {
        // Every call shifts, so setting the same type twice leaves previous equal to current.
        previousMatchType = this.currentMatchType;
        this.currentMatchType = currentMatchType;
    }

    public void setUrl(@NonNull String url) {
        // An empty URL still zeroes the current count and clears url but keeps the previous
        // values; e.g. after "a" with 3 touches, setUrl("") leaves previousTouchCount unchanged
        // and discards those 3.
        if (!url.isEmpty()) {
            previousUrl = this.url;
            previousTouchCount = currentTouchCount;
        }
        currentTouchCount = 0;
        this.url = url;
    }
}
