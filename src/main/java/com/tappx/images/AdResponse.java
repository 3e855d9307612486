package com.tappx.images;

import java.util.List;

/**
 * The ad server's answer for a placement: its sources in waterfall order.
 */
public class AdResponse {

    private final List<AdSource> sources;
    private final boolean noCache;

    public AdResponse(List<AdSource> sources, boolean noCache) {
        this.sources = sources;
        this.noCache = noCache;
    }

    public List<AdSource> getSources() {
        return sources;
    }

    public boolean isNoCache() {
        return noCache;
    }
}
