package com.seldara.android.internal.data;

import com.squareup.moshi.Json;

/**
 * What the offer wall asks of the SDK, by its "action".
 */
public abstract class OfferCompletion {

    /** "reward": coins the user earned on the wall. */
    public static final class OfferCompletionResult extends OfferCompletion {
        @Json(name = "amount")
        public int amount;
    }

    /** "browser": open an offer's page in the browser. */
    public static final class BrowserRedirect extends OfferCompletion {
        @Json(name = "url")
        public String url;
    }

    /** "appstore": open the store, with a web page to fall back on. */
    public static final class AppStoreRedirect extends OfferCompletion {
        @Json(name = "store_url")
        public String storeUrl;
        @Json(name = "fallback_url")
        public String fallbackUrl;
    }
}
