package com.tappx.images;

/**
 * Time source in milliseconds.
 */
public interface Clock {
    long now();
}
