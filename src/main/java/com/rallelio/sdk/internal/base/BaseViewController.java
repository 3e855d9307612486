package com.rallelio.sdk.internal.base;

/**
 * A view that a {@link BasePresenter} drives.
 */
public interface BaseViewController {
}
