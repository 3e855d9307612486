/*
 * Dagger factory that builds a PreferencesManager from a SharedPreferences and a Gson, each taken
 * from its own provider. Both providers are kept from construction and read on every get(), which
 * creates a new PreferencesManager each time with nothing cached here.
 */
package co.talnenex.cake.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesManagerFactory implements Factory<PreferencesManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public PreferencesManagerFactory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PreferencesManager get() {
    // Arguments follow the constructor's order, preferences first and Gson second.
    return new PreferencesManager(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static PreferencesManagerFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new PreferencesManagerFactory(sharedPreferencesProvider, gsonProvider);
  }
}
