/*
 * Writes two dependencies straight into the package-visible fields of
 * M2MBeaconMonitorDependencies. DaggerAppComponent calls the static inject methods with values
 * taken from its own DoubleCheck providers.
 */
package com.nortafen.m2m.internal.di;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M2MBeaconMonitorDependencies_MembersInjector implements MembersInjector<M2MBeaconMonitorDependencies> {
  private Provider<AnalyticsManager> analyticsManagerProvider;
  private Provider<AbTestsConfigManager> abTestsConfigManagerProvider;

  /**
   * This is a plain assignment with no null check, so a later call overwrites whatever an earlier
   * call stored.
   */
  public static void injectAbTestsConfigManager(M2MBeaconMonitorDependencies instance, AbTestsConfigManager abTestsConfigManager) {
    instance.abTestsConfigManager = abTestsConfigManager;
  }

  public static void injectAnalyticsManager(M2MBeaconMonitorDependencies instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * Sets analyticsManager first and then abTestsConfigManager, taking each value from the matching
   * provider field.
   */
  @Override
  public void injectMembers(M2MBeaconMonitorDependencies instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectAbTestsConfigManager(instance, abTestsConfigManagerProvider.get());
  }
}
