package com.rallelio.sdk.internal.core;

/**
 * Receives the result of an operation that may fail.
 */
public interface FailableReceiver<T> {

    void onResult(T result);

    void onError();
}
