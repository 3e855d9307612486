/*
 * Dagger members injector that sets the package-private analyticsManager field of a
 * LocalPushActionHandler from a provider.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalPushActionHandler_MembersInjector implements MembersInjector<LocalPushActionHandler> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public LocalPushActionHandler_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public void injectMembers(LocalPushActionHandler instance) {
        // Each call obtains a fresh AnalyticsManager from the provider.
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    /**
     * Assigns the field directly, which requires it to stay non-private and in this package.
     */
    public static void injectAnalyticsManager(LocalPushActionHandler instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
