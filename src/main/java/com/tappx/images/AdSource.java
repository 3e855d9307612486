package com.tappx.images;

/**
 * One entry of an ad response's waterfall: a network source with the time its ad may be kept.
 */
public class AdSource {

    private final long ttlMillis;

    public AdSource(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    /**
     * Zero or less means the source names no TTL.
     */
    public long getTtlMillis() {
        return ttlMillis;
    }
}
