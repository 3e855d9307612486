/*
 * Builds UseButtonPartnersPresenter objects from a UseButtonWrapper and a UseButtonPartners
 * interactor. The factory stores both providers. On every call, get resolves the wrapper first and
 * the partners second, then hands both to newUseButtonPartnersPresenter, which invokes the
 * constructor. UseButtonCardPresenter_Factory also takes a UseButtonWrapper, so the two presenters
 * see the same wrapper only if its provider returns a shared instance.
 */
package co.talnenex.cake.usebutton.presenter;

import co.talnenex.cake.usebutton.UseButtonWrapper;
import co.talnenex.cake.usebutton.interactor.UseButtonPartners;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseButtonPartnersPresenter_Factory implements Factory<UseButtonPartnersPresenter> {
  private final Provider<UseButtonWrapper> userButtonWrapperProvider;

  private final Provider<UseButtonPartners> userButtonPartnersProvider;

  public UseButtonPartnersPresenter_Factory(
      Provider<UseButtonWrapper> userButtonWrapperProvider,
      Provider<UseButtonPartners> userButtonPartnersProvider) {
    this.userButtonWrapperProvider = userButtonWrapperProvider;
    this.userButtonPartnersProvider = userButtonPartnersProvider;
  }

  @Override
  public UseButtonPartnersPresenter get() {
    return newUseButtonPartnersPresenter(
        userButtonWrapperProvider.get(), userButtonPartnersProvider.get());
  }

  public static UseButtonPartnersPresenter_Factory create(
      Provider<UseButtonWrapper> userButtonWrapperProvider,
      Provider<UseButtonPartners> userButtonPartnersProvider) {
    return new UseButtonPartnersPresenter_Factory(
        userButtonWrapperProvider, userButtonPartnersProvider);
  }

  /**
   * Callable directly with ready dependencies. The arguments go wrapper first, then partners,
   * matching the order get uses and the constructor's parameters.
   */
  public static UseButtonPartnersPresenter newUseButtonPartnersPresenter(
      UseButtonWrapper userButtonWrapper, UseButtonPartners userButtonPartners) {
    return new UseButtonPartnersPresenter(userButtonWrapper, userButtonPartners);
  }
}
