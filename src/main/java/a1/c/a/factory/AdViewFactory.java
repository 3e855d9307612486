/*
 * Wraps an AdContent in an AdObject tagged as either a video ad or an expanded MRAID ad, through
 * static methods on a class that cannot be instantiated.
 */
package a1.c.a.factory;

import sdk.ads.core.model.AdContent;
import sdk.ads.core.model.ad.AdObject;
import sdk.ads.core.model.ad.AdType;

public class AdViewFactory {
    private AdViewFactory() {
    }

    public static AdObject createVideo(AdContent adContent) {
        return new AdObject(adContent, AdType.VIDEO);
    }

    public static AdObject createExpandedMraid(AdContent adContent) {
        return new AdObject(adContent, AdType.EXPANDED_MRAID);
    }
}
