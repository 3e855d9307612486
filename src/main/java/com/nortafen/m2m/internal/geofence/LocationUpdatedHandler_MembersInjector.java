package com.nortafen.m2m.internal.geofence;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills LocationUpdatedHandler's package-visible analyticsManager
 * field from a provider.
 */
public final class LocationUpdatedHandler_MembersInjector implements MembersInjector<LocationUpdatedHandler> {
  private Provider<AnalyticsManager> analyticsProvider;

  public LocationUpdatedHandler_MembersInjector(Provider<AnalyticsManager> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LocationUpdatedHandler> create(Provider<AnalyticsManager> analyticsProvider) {
    return new LocationUpdatedHandler_MembersInjector(analyticsProvider);
  }

  public static void injectAnalyticsManager(LocationUpdatedHandler instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @Override
  public void injectMembers(LocationUpdatedHandler instance) {
    // Each call asks the provider for an instance, so the provider's scope decides whether
    // handlers share one AnalyticsManager.
    injectAnalyticsManager(instance, analyticsProvider.get());
  }
}
