/*
 * Loads ad sources one at a time by handing each to the first factory whose supports accepts it
 * and loading through the loader it creates. One loader is in flight as currentLoader. When it
 * loads, it becomes pendingLoader and is passed to the listener, while a failure moves on through
 * tryNext. Each load gets its own callback, and only the one matching currentCallback may act, so
 * results from replaced or released loaders are ignored.
 */
package com.tappx.images;

import android.content.Context;
import android.view.View;

import java.util.List;

public class WaterfallLoader extends WaterfallBase implements WaterfallController {

    private AdLoader currentLoader;

    private AdLoader pendingLoader;

    private WaterfallController.Listener listener;
    private final List<AdLoader.Factory> loaders;

    private LoaderCallback currentCallback;

    private LoaderCallback pendingCallback;

    public WaterfallLoader(List<AdLoader.Factory> loaders) {
        this.loaders = loaders;
    }

    @Override
    protected void releaseCurrentLoader() {
        if (currentLoader != null) {
            currentLoader.destroy();
            currentLoader = null;
            // Clearing the callback as well makes any late result from the destroyed loader stale.
            currentCallback = null;
        }
    }

    @Override
    public void setListener(WaterfallController.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View view, ViewState viewState) {
    }

    @Override
    protected void releasePendingLoader() {
        if (pendingLoader != null) {
            pendingLoader.destroy();
            pendingLoader = null;
        }
    }

    @Override
    protected boolean tryLoad(Context context, AdSource request) {
        for (AdLoader.Factory loader : loaders) {
            // Factory order decides which one wins when several support the same source.
            if (loader.supports(request)) {
                currentLoader = loader.create();
                // The callback is set before load so that a result delivered during load itself is
                // not taken as stale.
                currentCallback = createCallback(currentLoader);
                currentLoader.load(context, currentCallback, request);
                return true;
            }
        }
        // False means no factory supports this source.
        return false;
    }

    private LoaderCallback createCallback(AdLoader currentLoader) {
        return new LoaderCallback(currentLoader);
    }

    @Override
    protected void notifyError(LoadError error) {
        if (listener != null) listener.onError(error);
    }

    private final class LoaderCallback implements AdLoader.Callback {

        private final AdLoader loader;

        public LoaderCallback(AdLoader loader) {
            this.loader = loader;
        }

        public AdLoader getLoader() {
            return loader;
        }

        public AdSource getRequest() {
            return loader.getSource();
        }

        // Results from a callback that is no longer the current one are ignored.
        private boolean isStale() {
            return LoaderCallback.this != currentCallback;
        }

        @Override
        public void onLoaded(AdLoader loader) {
            if (isStale()) return;
            releaseCurrentTimeout();

            // The loaded loader is not destroyed here but moved to the pending slot, and any
            // earlier pending loader is destroyed first.
            currentLoader = null;
            currentCallback = null;

            releasePendingLoader();
            pendingCallback = this;
            pendingLoader = getLoader();

            listener.onLoaded(getRequest(), getLoader());
        }

        @Override
        public void onFailed(AdLoader loader, LoadError error) {
            if (isStale()) return;
            tryNext();
        }
    }
}
