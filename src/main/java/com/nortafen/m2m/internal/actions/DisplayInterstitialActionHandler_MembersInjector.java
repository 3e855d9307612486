/*
 * Dagger members injector that fills the package-private analyticsManager field of a
 * DisplayInterstitialActionHandler; the handler also calls the app component itself when the field
 * is still null.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisplayInterstitialActionHandler_MembersInjector implements MembersInjector<DisplayInterstitialActionHandler> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public DisplayInterstitialActionHandler_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public void injectMembers(DisplayInterstitialActionHandler instance) {
        // One AnalyticsManager is fetched from the provider per injected instance.
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    /**
     * Writes the field directly, so it must remain non-private and in this package.
     */
    public static void injectAnalyticsManager(DisplayInterstitialActionHandler instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
