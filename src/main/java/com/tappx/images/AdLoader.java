package com.tappx.images;

import android.content.Context;

/**
 * Loads the ad of one source and reports the result once through its callback.
 */
public interface AdLoader {

    void load(Context context, Callback callback, AdSource source);

    AdSource getSource();

    void destroy();

    interface Callback {
        void onLoaded(AdLoader loader);

        void onFailed(AdLoader loader, LoadError error);
    }

    interface Factory {
        boolean supports(AdSource source);

        AdLoader create();
    }
}
