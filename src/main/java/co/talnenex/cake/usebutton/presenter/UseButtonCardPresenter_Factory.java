/*
 * Produces UseButtonCardPresenter objects that depend on a UseButtonWrapper. get resolves the
 * wrapper provider once per call and delegates to newUseButtonCardPresenter, while create only
 * wraps the provider.
 */
package co.talnenex.cake.usebutton.presenter;

import co.talnenex.cake.usebutton.UseButtonWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseButtonCardPresenter_Factory implements Factory<UseButtonCardPresenter> {
  private final Provider<UseButtonWrapper> userButtonWrapperProvider;

  public UseButtonCardPresenter_Factory(Provider<UseButtonWrapper> userButtonWrapperProvider) {
    this.userButtonWrapperProvider = userButtonWrapperProvider;
  }

  @Override
  public UseButtonCardPresenter get() {
    return newUseButtonCardPresenter(userButtonWrapperProvider.get());
  }

  public static UseButtonCardPresenter_Factory create(
      Provider<UseButtonWrapper> userButtonWrapperProvider) {
    return new UseButtonCardPresenter_Factory(userButtonWrapperProvider);
  }

  /**
   * Static path for callers that already hold a wrapper. Whether presenters share one wrapper is
   * decided by the provider given to create, not by this method.
   */
  public static UseButtonCardPresenter newUseButtonCardPresenter(
      UseButtonWrapper userButtonWrapper) {
    return new UseButtonCardPresenter(userButtonWrapper);
  }
}
