/*
 * Injects an OfferCardPresenter into a fragment's basePresenter field: create() wraps a provider,
 * and injectMembers() asks that provider for a presenter and hands it to the static setter, which
 * callers can also use directly with a presenter they already hold.
 */
package co.talnenex.cake.cardstack;

import co.talnenex.cake.cardstack.presenter.OfferCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferCardFragment_MembersInjector implements MembersInjector<OfferCardFragment>
{
  private final Provider<OfferCardPresenter> basePresenterProvider;

  public OfferCardFragment_MembersInjector(Provider<OfferCardPresenter> basePresenterProvider)
  {
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<OfferCardFragment> create(
      Provider<OfferCardPresenter> basePresenterProvider)
  {
    return new OfferCardFragment_MembersInjector(basePresenterProvider);
  }

  public static void injectBasePresenter(OfferCardFragment instance,
      OfferCardPresenter basePresenter)
  {
    instance.basePresenter = basePresenter;
  }

  @Override
  public void injectMembers(OfferCardFragment instance)
  {
    // The provider is queried once per injected fragment.
    injectBasePresenter(instance, basePresenterProvider.get());
  }
}
