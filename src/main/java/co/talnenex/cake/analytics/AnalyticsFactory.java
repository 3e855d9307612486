/*
 * Builds a CustomerIoTracker for Dagger from two providers, one for PreferencesManager and one for
 * CustomerEventApi. create and the constructor only store the providers, and every get call
 * resolves both again and passes them to the tracker's constructor.
 */
package co.talnenex.cake.analytics;

import co.talnenex.cake.api.analytics.CustomerEventApi;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<CustomerIoTracker> {
  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<CustomerEventApi> analyticsProvider;

  public AnalyticsFactory(
      Provider<PreferencesManager> preferencesProvider,
      Provider<CustomerEventApi> analyticsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CustomerIoTracker get() {
    // Arguments go in constructor order: preferences first, then the event API.
    return new CustomerIoTracker(preferencesProvider.get(), analyticsProvider.get());
  }

  public static AnalyticsFactory create(
      Provider<PreferencesManager> preferencesProvider,
      Provider<CustomerEventApi> analyticsProvider) {
    return new AnalyticsFactory(preferencesProvider, analyticsProvider);
  }
}
