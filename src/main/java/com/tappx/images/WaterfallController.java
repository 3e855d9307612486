package com.tappx.images;

import android.view.View;

/**
 * Tries a response's sources in order until one loads.
 */
public interface WaterfallController {

    void setListener(Listener listener);

    void bindView(View view, ViewState viewState);

    interface Listener {
        void onLoaded(AdSource source, AdLoader loader);

        void onError(LoadError error);
    }
}
