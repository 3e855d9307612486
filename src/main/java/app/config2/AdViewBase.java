package app.config2;

import app.ads.sdk.network.config.AdConfig;
import app.ads.util.Util;

/**
 * Base of the ad views: holds the ad they show until destroy() releases it.
 */
public abstract class AdViewBase implements ViewDelegate {
    protected AdConfig adUnit;

    protected AdViewBase(AdConfig adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public void destroy() {
        Util.release(adUnit.getAdId());
    }
}
