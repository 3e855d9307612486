/*
 * Supplies KochavaTracker instances to Dagger. The constructor or create keeps three providers,
 * for Application, PreferencesManager and AppPreferences, and get resolves all three on each call
 * and hands them to the tracker in that order.
 */
package co.talnenex.cake.analytics;

import android.app.Application;

import co.talnenex.cake.utils.AppPreferences;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationBoundFactory implements Factory<KochavaTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  /**
   * Supplies AppPreferences despite the field name; the value becomes the tracker's third
   * argument.
   */
  private final Provider<AppPreferences> utilsProvider;

  public ApplicationBoundFactory(
      Provider<Application> applicationProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<AppPreferences> utilsProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public KochavaTracker get() {
    // Each call builds a new KochavaTracker; whether its dependencies are shared depends on how
    // the providers are scoped.
    return new KochavaTracker(
        applicationProvider.get(), preferencesProvider.get(), utilsProvider.get());
  }

  public static ApplicationBoundFactory create(
      Provider<Application> applicationProvider,
      Provider<PreferencesManager> preferencesProvider,
      Provider<AppPreferences> utilsProvider) {
    return new ApplicationBoundFactory(applicationProvider, preferencesProvider, utilsProvider);
  }
}
