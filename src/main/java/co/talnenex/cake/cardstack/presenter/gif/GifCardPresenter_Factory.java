/*
 * Supplies GifCardPresenter objects that pair a reward lookup with a card event listener. Both
 * dependencies stay behind providers until get() runs, then go to the constructor by position.
 */
package co.talnenex.cake.cardstack.presenter.gif;

import co.talnenex.cake.cardstack.interactor.gif.GetGifReward;
import co.talnenex.cake.cardstack.listener.CardEventListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GifCardPresenter_Factory implements Factory<GifCardPresenter> {
  private final Provider<GetGifReward> getGifRewardProvider;

  private final Provider<CardEventListener> cardEventListenerProvider;

  public GifCardPresenter_Factory(
      Provider<GetGifReward> getGifRewardProvider,
      Provider<CardEventListener> cardEventListenerProvider) {
    this.getGifRewardProvider = getGifRewardProvider;
    this.cardEventListenerProvider = cardEventListenerProvider;
  }

  /**
   * The listener comes from a provider on each call, so several presenters see the same listener
   * only if its binding hands back one instance.
   */
  @Override
  public GifCardPresenter get() {
    return new GifCardPresenter(getGifRewardProvider.get(), cardEventListenerProvider.get());
  }

  public static GifCardPresenter_Factory create(
      Provider<GetGifReward> getGifRewardProvider,
      Provider<CardEventListener> cardEventListenerProvider) {
    return new GifCardPresenter_Factory(getGifRewardProvider, cardEventListenerProvider);
  }

  /**
   * Direct path for callers already holding both dependencies.
   */
  public static GifCardPresenter newGifCardPresenter(
      GetGifReward getGifReward, CardEventListener cardEventListener) {
    return new GifCardPresenter(getGifReward, cardEventListener);
  }
}
