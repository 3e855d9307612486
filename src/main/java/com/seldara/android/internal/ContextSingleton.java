package com.seldara.android.internal;

import android.content.Context;

/**
 * One instance per application: made by the factory on first use, again only when asked from
 * another application context.
 */
public final class ContextSingleton<T, C extends Context> {
    private final ContextCache.Factory<T, C> factory;
    private Context owner;
    private T instance;

    public ContextSingleton(ContextCache.Factory<T, C> factory) {
        this.factory = factory;
    }

    public synchronized T get(C context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || owner != appContext) {
            instance = factory.onCreate(context);
            owner = appContext;
        }
        return instance;
    }
}
