/*
 * Sets the receiver's analyticsManager field from a Provider. injectMembers asks the provider for
 * an instance on each call and assigns it through the static injectAnalyticsManager. That helper
 * can also be called directly with any AnalyticsManager.
 */
package com.nortafen.m2m.internal.geofence;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FusedApiLocationUpdateRegHandler_LocationBroadcastReceiver_MembersInjector
        implements MembersInjector<FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver> {
    private Provider<AnalyticsManager> analyticsManagerProvider;

    public FusedApiLocationUpdateRegHandler_LocationBroadcastReceiver_MembersInjector(
            Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public void injectMembers(
            FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver instance) {
        // A fresh provider.get() on every injection means the scoping of the instance is decided
        // by the provider, not by this class.
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    public static void injectAnalyticsManager(
            FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver instance,
            AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
