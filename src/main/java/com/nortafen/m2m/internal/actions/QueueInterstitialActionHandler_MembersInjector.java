/*
 * Dagger members injector for QueueInterstitialActionHandler: injectMembers takes an
 * AnalyticsManager from the provider and assigns it directly to the handler's package-visible
 * field through the static injectAnalyticsManager.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueueInterstitialActionHandler_MembersInjector implements MembersInjector<QueueInterstitialActionHandler> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public QueueInterstitialActionHandler_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(QueueInterstitialActionHandler instance) {
    // get() is called on each injection; whether instances are shared depends on the provider's
    // binding.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(QueueInterstitialActionHandler instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
