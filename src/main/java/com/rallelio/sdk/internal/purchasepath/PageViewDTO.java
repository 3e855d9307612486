package com.rallelio.sdk.internal.purchasepath;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelio.sdk.internal.util.BrowserUtils;

/**
 * A page viewed in the purchase path browser.
 */
public final class PageViewDTO {

    /**
     * How a page's URL relates to the purchase path's destination URL.
     */
    public enum MatchType {
        /** Not compared yet, or either URL missing. */
        UNKNOWN,
        /** The same URL, query and fragment aside. */
        EXACT,
        /** Another page of the destination's host or one of its subdomains. */
        DOMAIN,
        /** A page off the destination's site (e.g. a payment provider). */
        NONE;

        @NonNull
        public static MatchType of(@Nullable final String pageUrl, @Nullable final String destinationUrl) {
            if (pageUrl == null || destinationUrl == null) {
                return UNKNOWN;
            }
            if (BrowserUtils.stripParameters(pageUrl).equals(BrowserUtils.stripParameters(destinationUrl))) {
                return EXACT;
            }
            final String pageHost = Uri.parse(pageUrl).getHost();
            final String destinationHost = Uri.parse(destinationUrl).getHost();
            if (pageHost == null || destinationHost == null) {
                return UNKNOWN;
            }
            final String site = destinationHost.startsWith("www.") ? destinationHost.substring(4) : destinationHost;
            return pageHost.equals(site) || pageHost.endsWith("." + site) ? DOMAIN : NONE;
        }
    }

    private PageViewDTO() {}
}
