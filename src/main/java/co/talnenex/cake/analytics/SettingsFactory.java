/*
 * Builds a FlurryProvider from the Application that the stored provider returns, resolving it
 * afresh on every get. create is a static shorthand for the constructor, and neither one calls the
 * provider.
 */
package co.talnenex.cake.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<FlurryProvider> {
  private final Provider<Application> applicationProvider;

  public SettingsFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FlurryProvider get() {
    return new FlurryProvider(applicationProvider.get());
  }

  public static SettingsFactory create(Provider<Application> applicationProvider) {
    return new SettingsFactory(applicationProvider);
  }
}
