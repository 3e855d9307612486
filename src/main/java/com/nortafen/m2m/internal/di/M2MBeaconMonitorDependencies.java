/*
 * Carries an AnalyticsManager and an AbTestsConfigManager in package-visible fields that
 * DaggerAppComponent fills through injectM2MBeaconMonitorDependencies. Both getters return null
 * until that call.
 */
package com.nortafen.m2m.internal.di;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;

import javax.inject.Inject;

public class M2MBeaconMonitorDependencies {

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    AbTestsConfigManager abTestsConfigManager;

    public AbTestsConfigManager getAbTestsConfigManager() {
        return abTestsConfigManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
