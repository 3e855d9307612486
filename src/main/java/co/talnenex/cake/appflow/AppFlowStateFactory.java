/*
 * Dagger factory for AppFlowNavigator: each get() builds a new navigator around the
 * SharedPreferences taken from the provider at that call.
 */
package co.talnenex.cake.appflow;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppFlowStateFactory implements Factory<AppFlowNavigator>
{
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppFlowStateFactory(Provider<SharedPreferences> sharedPreferencesProvider)
  {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static AppFlowStateFactory create(Provider<SharedPreferences> sharedPreferencesProvider)
  {
    return new AppFlowStateFactory(sharedPreferencesProvider);
  }

  @Override public AppFlowNavigator get()
  {
    // The provider is queried on every call and never cached here, so each navigator gets whatever
    // the binding currently supplies.
    return new AppFlowNavigator(sharedPreferencesProvider.get());
  }
}
