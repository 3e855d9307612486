// Stand-in for the Taboola Android SDK (not served here): one recommended article.
package com.taboola.android.api;

public class TBRecommendationItem {
    private final TBPlacement placement;

    public TBRecommendationItem(TBPlacement placement) {
        this.placement = placement;
    }

    public TBPlacement getPlacement() {
        return placement;
    }
}
