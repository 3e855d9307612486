/*
 * Sets NotificationActionService's analyticsManager field from a Provider, taking a fresh value
 * from provider.get() on each injectMembers call.
 */
package com.nortafen.m2m.internal.services;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActionService_MembersInjector implements MembersInjector<NotificationActionService> {
  private Provider<AnalyticsManager> analyticsManagerProvider;

  public NotificationActionService_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(NotificationActionService instance) {
    setAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Writes the package-visible field directly, so it works only from within the same package as
   * the service.
   */
  public static void setAnalyticsManager(NotificationActionService instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
