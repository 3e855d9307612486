package com.tappx.images;

/**
 * Kind of ad a placement serves. Only interstitials are cached.
 */
public enum AdType {
    BANNER,
    INTERSTITIAL
}
