/*
 * Fills both presenter fields of a GoToAppsCardFragment: the offer presenter held by its
 * offer-card base and its own app provider presenter. The two providers are captured once, by the
 * constructor or create. Each injectMembers call then pulls one instance from each and assigns the
 * base field before the subclass field.
 */
package co.talnenex.cake.cardstack.view.gotoapps;

import co.talnenex.cake.cardstack.OfferCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.presenter.OfferCardPresenter;
import co.talnenex.cake.providers.presenter.AppProviderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoToAppsCardFragment_MembersInjector
    implements MembersInjector<GoToAppsCardFragment> {
  private final Provider<OfferCardPresenter> basePresenterProvider;

  private final Provider<AppProviderPresenter> presenterProvider;

  public GoToAppsCardFragment_MembersInjector(
      Provider<OfferCardPresenter> basePresenterProvider,
      Provider<AppProviderPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoToAppsCardFragment> create(
      Provider<OfferCardPresenter> basePresenterProvider,
      Provider<AppProviderPresenter> presenterProvider) {
    return new GoToAppsCardFragment_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GoToAppsCardFragment instance) {
    // The base field is set through OfferCardFragment_MembersInjector's static setter, the same
    // one the trials and playtime injectors here call, so that assignment lives in one place.
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller can set the field without building an injector. The argument is stored as
   * given, with no null check, which requires the field to be visible from this package.
   */
  public static void injectPresenter(GoToAppsCardFragment instance, AppProviderPresenter presenter) {
    instance.presenter = presenter;
  }
}
