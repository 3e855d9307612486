/*
 * Supplies a NativeAdCardFragment with its NativeAdCardPresenter. The injector keeps a single
 * provider. On each injectMembers call it reads a presenter from that provider and writes it into
 * the fragment's presenter field through injectPresenter.
 */
package co.talnenex.cake.cardstack.view.nativeAd;

import co.talnenex.cake.cardstack.presenter.nativecard.NativeAdCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NativeAdCardFragment_MembersInjector
    implements MembersInjector<NativeAdCardFragment> {
  private final Provider<NativeAdCardPresenter> presenterProvider;

  public NativeAdCardFragment_MembersInjector(Provider<NativeAdCardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NativeAdCardFragment> create(
      Provider<NativeAdCardPresenter> presenterProvider) {
    return new NativeAdCardFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NativeAdCardFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field is written directly, so it cannot be private; a null argument is stored as is.
   */
  public static void injectPresenter(NativeAdCardFragment instance, NativeAdCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
