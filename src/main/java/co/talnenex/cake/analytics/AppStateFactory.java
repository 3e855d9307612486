/*
 * Builds a FirebaseProvider from the Application that the stored provider returns. get asks that
 * provider on every call, while create and the constructor only keep it.
 */
package co.talnenex.cake.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStateFactory implements Factory<FirebaseProvider> {
  private final Provider<Application> applicationProvider;

  public AppStateFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseProvider get() {
    return new FirebaseProvider(applicationProvider.get());
  }

  public static AppStateFactory create(Provider<Application> applicationProvider) {
    return new AppStateFactory(applicationProvider);
  }
}
