/*
 * Injects a CardStackView by resolving a CardStackPresenter from the stored provider and handing
 * both to PresenterInjector.injectPresenter, which does the actual assignment.
 */
package co.talnenex.cake.cardstack.view;

import co.talnenex.cake.cardstack.presenter.CardStackPresenter;
import co.talnenex.cake.common.view.PresenterInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardStackView_MembersInjector implements MembersInjector<CardStackView> {
  private final Provider<CardStackPresenter> presenterProvider;

  public CardStackView_MembersInjector(Provider<CardStackPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CardStackView instance) {
    // Calls get() on every injection, so each view receives whatever the provider yields at that
    // moment.
    PresenterInjector.injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<CardStackView> create(Provider<CardStackPresenter> presenterProvider) {
    return new CardStackView_MembersInjector(presenterProvider);
  }
}
