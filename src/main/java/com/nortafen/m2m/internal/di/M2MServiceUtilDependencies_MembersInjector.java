/*
 * Assigns an AnalyticsManager into M2MServiceUtilDependencies. The value comes either from a
 * provider given to the constructor or, as DaggerAppComponent does it, from a value passed to the
 * static method.
 */
package com.nortafen.m2m.internal.di;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M2MServiceUtilDependencies_MembersInjector implements MembersInjector<M2MServiceUtilDependencies> {
  private Provider<AnalyticsManager> analyticsManagerProvider;

  public M2MServiceUtilDependencies_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static void injectAnalyticsManager(M2MServiceUtilDependencies instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * Calls get() on every injection, so whether injected objects share one AnalyticsManager depends
   * on the provider that was supplied.
   */
  @Override
  public void injectMembers(M2MServiceUtilDependencies instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
