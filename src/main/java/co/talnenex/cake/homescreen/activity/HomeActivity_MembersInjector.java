/*
 * Populates four fields of HomeActivity: PreferencesManager, DeeplinkParserPresenter,
 * Sense360Wrapper and PermissionManager. The constructor keeps one provider per field.
 * injectMembers resolves them in that order and passes each value to its static setter. The
 * setters are plain field writes that can also be called with objects already built.
 */
package co.talnenex.cake.homescreen.activity;

import co.talnenex.cake.deeplink.presenter.DeeplinkParserPresenter;
import co.talnenex.cake.sense360.Sense360Wrapper;
import co.talnenex.cake.utils.PermissionManager;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<PreferencesManager> preferencesManagerProvider;
  private final Provider<DeeplinkParserPresenter> deeplinkParserPresenterProvider;
  private final Provider<Sense360Wrapper> sense360WrapperProvider;
  private final Provider<PermissionManager> permissionsManagerProvider;

  public HomeActivity_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DeeplinkParserPresenter> deeplinkParserPresenterProvider,
      Provider<Sense360Wrapper> sense360WrapperProvider,
      Provider<PermissionManager> permissionsManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.deeplinkParserPresenterProvider = deeplinkParserPresenterProvider;
    this.sense360WrapperProvider = sense360WrapperProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Provider lookups happen in a fixed order: preferences, deeplink parser, Sense360 wrapper,
    // then permission manager. If one lookup throws, the fields after it stay unset.
    injectPreferences(instance, preferencesManagerProvider.get());
    injectDeeplinkParser(instance, deeplinkParserPresenterProvider.get());
    injectSense360(instance, sense360WrapperProvider.get());
    injectSessionUtils(instance, permissionsManagerProvider.get());
  }

  public static void injectDeeplinkParser(HomeActivity instance,
      DeeplinkParserPresenter deeplinkParserPresenter) {
    instance.deeplinkParserPresenter = deeplinkParserPresenter;
  }

  /**
   * injectSessionUtils takes the PermissionManager and writes permissionsManager; the setter's
   * name does not match its type.
   */
  public static void injectSessionUtils(HomeActivity instance, PermissionManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void injectPreferences(HomeActivity instance, PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  /**
   * Stores the Sense360Wrapper, and no other setter writes this field.
   */
  public static void injectSense360(HomeActivity instance, Sense360Wrapper sense360Wrapper) {
    instance.sense360Wrapper = sense360Wrapper;
  }
}
