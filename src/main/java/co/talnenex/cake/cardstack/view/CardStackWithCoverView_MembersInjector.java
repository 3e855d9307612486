/*
 * Fills the injectable members of a CardStackWithCoverView. The presenter is set through
 * PresenterInjector.injectPresenter, the same path CardStackView uses, while the
 * getCardStackConfig field is assigned directly. Both providers are stored at construction and
 * resolved only inside injectMembers.
 */
package co.talnenex.cake.cardstack.view;

import co.talnenex.cake.cardstack.interactor.GetCardStackConfig;
import co.talnenex.cake.cardstack.presenter.CardStackPresenter;
import co.talnenex.cake.common.view.PresenterInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardStackWithCoverView_MembersInjector
    implements MembersInjector<CardStackWithCoverView> {
  private final Provider<CardStackPresenter> presenterProvider;

  private final Provider<GetCardStackConfig> getCardStackConfigProvider;

  public CardStackWithCoverView_MembersInjector(
      Provider<CardStackPresenter> presenterProvider,
      Provider<GetCardStackConfig> getCardStackConfigProvider) {
    this.presenterProvider = presenterProvider;
    this.getCardStackConfigProvider = getCardStackConfigProvider;
  }

  @Override
  public void injectMembers(CardStackWithCoverView instance) {
    // Presenter first, then config. If the presenter provider throws, the config field is left
    // unset.
    PresenterInjector.injectPresenter(instance, presenterProvider.get());
    instance.getCardStackConfig = getCardStackConfigProvider.get();
  }

  public static MembersInjector<CardStackWithCoverView> create(
      Provider<CardStackPresenter> presenterProvider,
      Provider<GetCardStackConfig> getCardStackConfigProvider) {
    return new CardStackWithCoverView_MembersInjector(
        presenterProvider, getCardStackConfigProvider);
  }

  /**
   * Sets only the config field and leaves the presenter untouched, for callers that inject the two
   * separately.
   */
  public static void injectGetCardStackConfig(
      CardStackWithCoverView instance, GetCardStackConfig getCardStackConfig) {
    instance.getCardStackConfig = getCardStackConfig;
  }
}
