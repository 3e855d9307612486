package com.rallelio.sdk.internal.util;

import androidx.annotation.NonNull;

/**
 * URL helpers for the purchase path browser.
 */
public final class BrowserUtils {

    private BrowserUtils() {}

    /**
     * Returns the URL without its query string and fragment.
     */
    @NonNull
    public static String stripParameters(@NonNull final String url) {
        int end = url.length();
        final int query = url.indexOf('?');
        final int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
