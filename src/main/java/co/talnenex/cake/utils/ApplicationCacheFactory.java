/*
 * Dagger factory that builds a PermissionManager from the Application given by its provider. Each
 * get() call reads the provider again and constructs a new PermissionManager. The factory itself
 * keeps no instance between calls.
 */
package co.talnenex.cake.utils;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationCacheFactory implements Factory<PermissionManager> {
  private final Provider<Application> applicationProvider;

  public ApplicationCacheFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PermissionManager get() {
    return new PermissionManager(applicationProvider.get());
  }

  public static ApplicationCacheFactory create(Provider<Application> applicationProvider) {
    return new ApplicationCacheFactory(applicationProvider);
  }
}
