/*
 * Supplies LockPhoneServiceController instances from a preferences provider and a provider of the
 * ServiceManager for LockPhoneService. Neither provider is called until get runs, and get resolves
 * both on every call before it constructs a new controller.
 */
package co.talnenex.cake.servicies;

import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LockPhoneServiceController_Factory implements Factory<LockPhoneServiceController> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ServiceManager<LockPhoneService>> lockPhoneServiceProvider;

  public LockPhoneServiceController_Factory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ServiceManager<LockPhoneService>> lockPhoneServiceProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.lockPhoneServiceProvider = lockPhoneServiceProvider;
  }

  @Override
  public LockPhoneServiceController get() {
    // No static construction method exists in this class, so the controller is built here in get
    // and nowhere else in the class.
    return new LockPhoneServiceController(
        preferencesManagerProvider.get(), lockPhoneServiceProvider.get());
  }

  public static LockPhoneServiceController_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ServiceManager<LockPhoneService>> lockPhoneServiceProvider) {
    return new LockPhoneServiceController_Factory(
        preferencesManagerProvider, lockPhoneServiceProvider);
  }
}
