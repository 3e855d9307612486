package com.rallelio.sdk.internal.base;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

/**
 * A presenter holding its view controller while one is attached.
 */
public abstract class BasePresenter<V extends BaseViewController> {

    @Nullable
    private V viewController;

    public void attachViewController(final V viewController) {
        this.viewController = viewController;
        onViewAttached();
    }

    public void detachViewController() {
        viewController = null;
    }

    @Nullable
    protected V getViewController() {
        return viewController;
    }

    @CallSuper
    protected void onViewAttached() {
    }
}
