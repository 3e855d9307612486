package com.seldara.android.internal;

import android.content.Context;

/**
 * A value worked out once, on first use, from a context.
 */
public final class ContextCache<T, C extends Context> {
    private final Factory<T, C> factory;
    private volatile boolean made;
    private T value;

    public ContextCache(Factory<T, C> factory) {
        this.factory = factory;
    }

    public T get(C context) {
        if (!made) {
            synchronized (this) {
                if (!made) {
                    value = factory.onCreate(context);
                    made = true;
                }
            }
        }
        return value;
    }

    public interface Factory<T, C> {
        T onCreate(C context);
    }
}
