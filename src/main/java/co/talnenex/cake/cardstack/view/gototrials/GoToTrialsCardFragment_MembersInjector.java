/*
 * Injects a GoToTrialsCardFragment with two presenters. The shared OfferCardPresenter goes into
 * the offer-card base field, and a GoToTrialsPresenter goes into the fragment's own field. Both
 * providers are fixed at construction, and every injectMembers call fetches fresh values from them
 * in base-then-subclass order.
 */
package co.talnenex.cake.cardstack.view.gototrials;

import co.talnenex.cake.cardstack.OfferCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.presenter.OfferCardPresenter;
import co.talnenex.cake.cardstack.presenter.gototrials.GoToTrialsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoToTrialsCardFragment_MembersInjector
    implements MembersInjector<GoToTrialsCardFragment> {
  private final Provider<OfferCardPresenter> basePresenterProvider;

  private final Provider<GoToTrialsPresenter> presenterProvider;

  public GoToTrialsCardFragment_MembersInjector(
      Provider<OfferCardPresenter> basePresenterProvider,
      Provider<GoToTrialsPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoToTrialsCardFragment> create(
      Provider<OfferCardPresenter> basePresenterProvider,
      Provider<GoToTrialsPresenter> presenterProvider) {
    return new GoToTrialsCardFragment_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GoToTrialsCardFragment instance) {
    // Base first: if a provider throws, the subclass field stays unset, while the base field may
    // already hold its presenter.
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain field assignment that is callable on its own; a null presenter is stored unchanged and
   * would only fail later when the fragment uses it.
   */
  public static void injectPresenter(
      GoToTrialsCardFragment instance, GoToTrialsPresenter presenter) {
    instance.presenter = presenter;
  }
}
