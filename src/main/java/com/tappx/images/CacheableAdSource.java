package com.tappx.images;

/**
 * A source whose loaded ad may be kept in the AdResponseCache.
 */
public class CacheableAdSource extends AdSource {

    public CacheableAdSource(long ttlMillis) {
        super(ttlMillis);
    }
}
