/*
 * Sets the analyticsManager field of an already built M2MWebView, taking the value from a Provider
 * held since construction, as Dagger's MembersInjector requires.
 */
package com.nortafen.m2m.internal.webview;

import com.nortafen.m2m.internal.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class M2MWebView_MembersInjector implements MembersInjector<M2MWebView> {
    private Provider<AnalyticsManager> analyticsManagerProvider;

  public M2MWebView_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Assigns the field directly, so it works without a provider and the field cannot be private.
   */
  public static void injectAnalyticsManager(M2MWebView instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @Override
  public void injectMembers(M2MWebView instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }


}
