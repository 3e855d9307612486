// Stand-in for the Fyber offer wall SDK (not served here): requests the offer wall. With no Fyber
// service there is never an offer wall to show, so the callback hears "not available".
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.AdFormat;

public final class OfferWallRequester {
    private final RequestCallback callback;
    private boolean closeOnRedirect = true;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public OfferWallRequester closeOnRedirect(boolean closeOnRedirect) {
        this.closeOnRedirect = closeOnRedirect;
        return this;
    }

    /** The answer comes later on the main thread, as the SDK's does. */
    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdNotAvailable(AdFormat.OFFER_WALL));
    }
}
