/*
 * Dagger factory that wraps the SharedPreferences from its provider in a new AppPreferences on
 * every get() call. The static create is a shortcut for the constructor, and neither keeps
 * anything but the provider, so no AppPreferences is reused.
 */
package co.talnenex.cake.utils;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesStoreFactory implements Factory<AppPreferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferencesStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppPreferences get() {
    return new AppPreferences(sharedPreferencesProvider.get());
  }

  public static PreferencesStoreFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferencesStoreFactory(sharedPreferencesProvider);
  }
}
