/*
 * Supplies FirebaseTracker instances. The factory stores providers for Application and
 * PreferencesManager, and get resolves both and passes them to the tracker's constructor,
 * application first.
 */
package co.talnenex.cake.analytics;

import android.app.Application;

import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthStoreFactory implements Factory<FirebaseTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public AuthStoreFactory(
      Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FirebaseTracker get() {
    // Nothing is cached here, so two get calls yield two distinct trackers even when the providers
    // return the same dependencies.
    return new FirebaseTracker(applicationProvider.get(), preferencesProvider.get());
  }

  public static AuthStoreFactory create(
      Provider<Application> applicationProvider, Provider<PreferencesManager> preferencesProvider) {
    return new AuthStoreFactory(applicationProvider, preferencesProvider);
  }
}
