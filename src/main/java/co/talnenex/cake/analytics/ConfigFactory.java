/*
 * Assembles OnboardingCardTracker from three providers. get resolves the AnalyticsTracker,
 * PreferencesManager and AppPreferences on every call and passes them to the constructor in that
 * order, while create and the public constructor only store the providers.
 */
package co.talnenex.cake.analytics;

import co.talnenex.cake.utils.AppPreferences;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces OnboardingCardTracker. configProvider actually supplies AnalyticsTracker.
 */
public final class ConfigFactory implements Factory<OnboardingCardTracker> {
  private final Provider<AnalyticsTracker> configProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  private final Provider<AppPreferences> utilsProvider;

  public ConfigFactory(
      Provider<AnalyticsTracker> configProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<AppPreferences> utilsProvider) {
    this.configProvider = configProvider;
    this.preferencesProvider = preferencesProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public OnboardingCardTracker get() {
    // The providers are resolved left to right, so the AnalyticsTracker is obtained before either
    // preferences object.
    return new OnboardingCardTracker(
        configProvider.get(), preferencesProvider.get(), utilsProvider.get());
  }

  public static ConfigFactory create(
      Provider<AnalyticsTracker> configProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<AppPreferences> utilsProvider) {
    return new ConfigFactory(configProvider, preferencesProvider, utilsProvider);
  }
}
