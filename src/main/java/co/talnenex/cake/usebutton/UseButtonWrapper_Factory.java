/*
 * Provides UseButtonWrapper instances built from a PreferencesManager. get resolves the stored
 * provider once per call and hands the result to newUseButtonWrapper, which calls the constructor.
 * create and the constructor only keep the provider, so no preferences manager is fetched until
 * get runs.
 */
package co.talnenex.cake.usebutton;

import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseButtonWrapper_Factory implements Factory<UseButtonWrapper> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public UseButtonWrapper_Factory(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public UseButtonWrapper get() {
    return newUseButtonWrapper(preferencesManagerProvider.get());
  }

  public static UseButtonWrapper_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new UseButtonWrapper_Factory(preferencesManagerProvider);
  }

  public static UseButtonWrapper newUseButtonWrapper(PreferencesManager preferencesManager) {
    return new UseButtonWrapper(preferencesManager);
  }
}
