/*
 * Dagger members injector that sets the package-private analytics field of a ConfigActionHandler
 * from an Analytics provider.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigActionHandler_MembersInjector implements MembersInjector<ConfigActionHandler> {
    private final Provider<Analytics> analyticsProvider;

    public ConfigActionHandler_MembersInjector(Provider<Analytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(ConfigActionHandler instance) {
        // Fetches one Analytics instance per call from the provider.
        injectAnalytics(instance, analyticsProvider.get());
    }

    /**
     * Assigns the field directly, so it must stay non-private and in this package.
     */
    public static void injectAnalytics(ConfigActionHandler instance, Analytics analytics) {
        instance.analytics = analytics;
    }
}
