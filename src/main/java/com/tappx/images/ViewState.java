package com.tappx.images;

/**
 * State of the view an ad is bound to.
 */
public enum ViewState {
}
