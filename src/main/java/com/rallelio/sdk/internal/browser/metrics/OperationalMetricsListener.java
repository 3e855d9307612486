package com.rallelio.sdk.internal.browser.metrics;

import androidx.annotation.IntRange;

/**
 * Listener notified of touches counted for operational metrics.
 */
public interface OperationalMetricsListener {

    /**
     * A single touch has occurred.
     */
    void onSingleTouch();

    /**
     * New touches have occurred.
     *
     * @param count The number of new touches that occurred.
     */
    void onNewTouches(@IntRange(from = 1) int count);
}
