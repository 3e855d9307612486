/*
 * Produces FacebookTracker instances from providers of Application and PreferencesManager. get
 * resolves both on each call and passes them to the tracker constructor, application first, while
 * create and the constructor only keep the providers.
 */
package co.talnenex.cake.analytics;

import android.app.Application;

import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenStoreFactory implements Factory<FacebookTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public TokenStoreFactory(
      Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FacebookTracker get() {
    // Every call returns a new tracker, so a single shared instance has to come from a scoped
    // binding around this factory.
    return new FacebookTracker(applicationProvider.get(), preferencesProvider.get());
  }

  public static TokenStoreFactory create(
      Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesProvider) {
    return new TokenStoreFactory(applicationProvider, preferencesProvider);
  }
}
