/*
 * Assigns an MRecBannerPresenter to an MRecBannerCardFragment. create and the constructor only
 * store the provider. injectMembers does the work by calling get and passing the result to the
 * static setter.
 */
package co.talnenex.cake.cardstack.view.mrec;

import co.talnenex.cake.cardstack.presenter.mrec.MRecBannerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MRecBannerCardFragment_MembersInjector
    implements MembersInjector<MRecBannerCardFragment> {
  private final Provider<MRecBannerPresenter> presenterProvider;

  public MRecBannerCardFragment_MembersInjector(Provider<MRecBannerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MRecBannerCardFragment> create(
      Provider<MRecBannerPresenter> presenterProvider) {
    return new MRecBannerCardFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MRecBannerCardFragment instance) {
    // Whatever the provider returns is assigned, so any failure inside get surfaces here during
    // injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      MRecBannerCardFragment instance, MRecBannerPresenter presenter) {
    instance.presenter = presenter;
  }
}
