/*
 * Dagger members injector that sets the package-private analyticsManager field of a
 * DecisionActionHandler from a provider.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecisionActionHandler_MembersInjector implements MembersInjector<DecisionActionHandler> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public DecisionActionHandler_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public void injectMembers(DecisionActionHandler instance) {
        // Takes one AnalyticsManager from the provider for each instance injected.
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    /**
     * Direct field assignment, so analyticsManager must stay non-private and in this package.
     */
    public static void injectAnalyticsManager(DecisionActionHandler instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
