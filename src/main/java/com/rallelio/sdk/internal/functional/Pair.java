package com.rallelio.sdk.internal.functional;

/**
 * An immutable pair of values.
 */
public final class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }
}
