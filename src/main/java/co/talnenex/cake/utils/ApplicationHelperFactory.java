/*
 * Dagger factory that builds an AndroidUtils from the Application given by its provider. Each
 * get() call reads the provider again and constructs a new AndroidUtils. The factory itself keeps
 * no instance between calls.
 */
package co.talnenex.cake.utils;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationHelperFactory implements Factory<AndroidUtils> {
  private final Provider<Application> applicationProvider;

  public ApplicationHelperFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidUtils get() {
    return new AndroidUtils(applicationProvider.get());
  }

  public static ApplicationHelperFactory create(Provider<Application> applicationProvider) {
    return new ApplicationHelperFactory(applicationProvider);
  }
}
