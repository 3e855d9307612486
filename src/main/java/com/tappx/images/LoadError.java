package com.tappx.images;

/**
 * Why a source, or the whole waterfall, gave no ad.
 */
public enum LoadError {
    NO_FILL
}
