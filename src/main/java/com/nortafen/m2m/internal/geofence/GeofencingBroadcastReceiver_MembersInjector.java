/*
 * Performs field injection for GeofencingBroadcastReceiver. The constructor keeps one provider per
 * injected field, and injectMembers writes them into a receiver through static setters that assign
 * its package-visible fields directly. onReceive starts this when analyticsManager is still null.
 */
package com.nortafen.m2m.internal.geofence;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestLocationNotifyNetTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofencingBroadcastReceiver_MembersInjector implements MembersInjector<GeofencingBroadcastReceiver> {
  private Provider<AnalyticsManager> analyticsManagerProvider;
  private Provider<AbTestLocationNotifyNetTask> abTestProvider;

  public GeofencingBroadcastReceiver_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<AbTestLocationNotifyNetTask> abTestProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.abTestProvider = abTestProvider;
  }

  public static void setAbTestProvider(GeofencingBroadcastReceiver instance, Provider<AbTestLocationNotifyNetTask> abTestProvider) {
    instance.abTestProvider = abTestProvider;
  }

  public static void setAnalyticsManager(GeofencingBroadcastReceiver instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @Override
  public void injectMembers(GeofencingBroadcastReceiver instance) {
    setAnalyticsManager(instance, analyticsManagerProvider.get());
    // The A/B test provider itself is stored rather than one resolved object, so the receiver
    // resolves the test each time it sends an entry notify; the analytics manager is resolved once
    // here.
    setAbTestProvider(instance, abTestProvider);
  }
}
