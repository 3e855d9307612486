/*
 * Fills the analyticsManager field of an existing M2MWebViewClient through Dagger's
 * MembersInjector, taking the value from a Provider supplied at construction.
 */
package com.nortafen.m2m.internal.webview;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M2MWebViewClient_MembersInjector implements MembersInjector<M2MWebViewClient> {
  private Provider<AnalyticsManager> analyticsManagerProvider;

  public M2MWebViewClient_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static void injectAnalyticsManager(M2MWebViewClient instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @Override
  public void injectMembers(M2MWebViewClient instance) {
    // Calls the provider on every injection, so each instance gets whatever the provider returns
    // at that moment.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }


}
