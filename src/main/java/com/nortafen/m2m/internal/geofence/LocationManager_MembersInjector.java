/*
 * Performs field injection for LocationManager: injectMembers resolves an AnalyticsManager from
 * the provider given to the constructor and assigns it to the instance's package-visible field
 * through the static setter.
 */
package com.nortafen.m2m.internal.geofence;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationManager_MembersInjector implements MembersInjector<LocationManager> {
  private Provider<AnalyticsManager> analyticsManagerProvider;

  public LocationManager_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static void setAnalyticsManager(LocationManager instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @Override
  public void injectMembers(LocationManager instance) {
    setAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
