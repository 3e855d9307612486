/*
 * Builds MRecBannerPresenter objects around a CardEventListener taken from the stored provider,
 * resolving it anew on each get() call.
 */
package co.talnenex.cake.cardstack.presenter.mrec;

import co.talnenex.cake.cardstack.listener.CardEventListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MRecBannerPresenter_Factory implements Factory<MRecBannerPresenter> {
  private final Provider<CardEventListener> cardEventListenerProvider;

  public MRecBannerPresenter_Factory(Provider<CardEventListener> cardEventListenerProvider) {
    this.cardEventListenerProvider = cardEventListenerProvider;
  }

  /**
   * Each call yields a fresh presenter. Whether presenters share one listener is decided by the
   * provider's binding, not here.
   */
  @Override
  public MRecBannerPresenter get() {
    return new MRecBannerPresenter(cardEventListenerProvider.get());
  }

  public static MRecBannerPresenter_Factory create(Provider<CardEventListener> cardEventListenerProvider) {
    return new MRecBannerPresenter_Factory(cardEventListenerProvider);
  }

  public static MRecBannerPresenter newMRecBannerPresenter(CardEventListener cardEventListener) {
    return new MRecBannerPresenter(cardEventListener);
  }
}
