/*
 * Injects an AppInstallAndEarnFragment with two presenters assigned directly to its fields: an
 * AppInstallAndEarnPresenter to presenter and an AppProviderPresenter to appPresenter.
 * injectMembers resolves both providers. Each static setter writes one field from an object the
 * caller already holds, so the two setters can be used independently and in either order.
 */
package co.talnenex.cake.cardstack.view.application;

import co.talnenex.cake.cardstack.presenter.application.AppInstallAndEarnPresenter;
import co.talnenex.cake.providers.presenter.AppProviderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppInstallAndEarnFragment_MembersInjector
    implements MembersInjector<AppInstallAndEarnFragment> {
  private final Provider<AppInstallAndEarnPresenter> presenterProvider;

  private final Provider<AppProviderPresenter> appPresenterProvider;

  public AppInstallAndEarnFragment_MembersInjector(
      Provider<AppInstallAndEarnPresenter> presenterProvider,
      Provider<AppProviderPresenter> appPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.appPresenterProvider = appPresenterProvider;
  }

  @Override
  public void injectMembers(AppInstallAndEarnFragment instance) {
    // presenter is written before appPresenter. If the first provider throws, neither field
    // changes.
    instance.presenter = presenterProvider.get();
    instance.appPresenter = appPresenterProvider.get();
  }

  public static MembersInjector<AppInstallAndEarnFragment> create(
      Provider<AppInstallAndEarnPresenter> presenterProvider,
      Provider<AppProviderPresenter> appPresenterProvider) {
    return new AppInstallAndEarnFragment_MembersInjector(
        presenterProvider, appPresenterProvider);
  }

  /**
   * Leaves the presenter field as it was.
   */
  public static void injectAppPresenter(
      AppInstallAndEarnFragment instance, AppProviderPresenter appPresenter) {
    instance.appPresenter = appPresenter;
  }

  public static void injectPresenter(
      AppInstallAndEarnFragment instance, AppInstallAndEarnPresenter presenter) {
    instance.presenter = presenter;
  }
}
