/*
 * Builds Sense360Presenter instances from three providers: a user lookup, a preferences manager
 * and a profile updater. create and the constructor only store the providers. Each get call then
 * resolves all three again and hands them to newSense360Presenter, which calls the constructor.
 * Whether presenters share dependencies therefore depends on how each provider is scoped.
 */
package co.talnenex.cake.sense360.presenter;

import co.talnenex.cake.profile.interactor.GetUser;
import co.talnenex.cake.profile.interactor.UpdateProfile;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Sense360Presenter_Factory implements Factory<Sense360Presenter> {
  private final Provider<GetUser> getUserProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<UpdateProfile> updateProfileProvider;

  public Sense360Presenter_Factory(
      Provider<GetUser> getUserProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UpdateProfile> updateProfileProvider) {
    this.getUserProvider = getUserProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.updateProfileProvider = updateProfileProvider;
  }

  @Override
  public Sense360Presenter get() {
    return newSense360Presenter(
        getUserProvider.get(), preferencesManagerProvider.get(), updateProfileProvider.get());
  }

  public static Sense360Presenter_Factory create(
      Provider<GetUser> getUserProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<UpdateProfile> updateProfileProvider) {
    return new Sense360Presenter_Factory(
        getUserProvider, preferencesManagerProvider, updateProfileProvider);
  }

  /**
   * Static entry for callers that already hold the three dependencies. get delegates here too, so
   * both paths build the presenter the same way.
   */
  public static Sense360Presenter newSense360Presenter(
      GetUser getUser, PreferencesManager preferencesManager, UpdateProfile updateProfile) {
    return new Sense360Presenter(getUser, preferencesManager, updateProfile);
  }
}
