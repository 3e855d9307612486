/*
 * Holds an AnalyticsManager that DaggerAppComponent injects; the getter returns null before
 * injection.
 */
package com.nortafen.m2m.internal.di;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import javax.inject.Inject;

public class M2MServiceUtilDependencies {

    @Inject
    AnalyticsManager analyticsManager;

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
