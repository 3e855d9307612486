/*
 * Produces NativeAdCardPresenter objects from a card event listener and a PublishRelay of
 * OfferTooltipTextUpdate values. When this relay provider and CardStackPresenter_Factory's are
 * backed by one shared relay, updates published on one side reach subscribers on the other. Both
 * dependencies are resolved inside get() and passed in constructor order.
 */
package co.talnenex.cake.cardstack.presenter.nativecard;

import co.talnenex.cake.cardstack.listener.CardEventListener;
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeAdCardPresenter_Factory implements Factory<NativeAdCardPresenter> {
  private final Provider<CardEventListener> cardEventListenerProvider;

  private final Provider<com.jakewharton.rxrelay2.PublishRelay<OfferTooltipTextUpdate>> offerTooltipTextUpdateRelayProvider;

  public NativeAdCardPresenter_Factory(
      Provider<CardEventListener> cardEventListenerProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<OfferTooltipTextUpdate>> offerTooltipTextUpdateRelayProvider) {
    this.cardEventListenerProvider = cardEventListenerProvider;
    this.offerTooltipTextUpdateRelayProvider = offerTooltipTextUpdateRelayProvider;
  }

  /**
   * Resolves the listener before the relay, then builds a new presenter on every call.
   */
  @Override
  public NativeAdCardPresenter get() {
    return new NativeAdCardPresenter(
        cardEventListenerProvider.get(), offerTooltipTextUpdateRelayProvider.get());
  }

  public static NativeAdCardPresenter_Factory create(
      Provider<CardEventListener> cardEventListenerProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<OfferTooltipTextUpdate>> offerTooltipTextUpdateRelayProvider) {
    return new NativeAdCardPresenter_Factory(
        cardEventListenerProvider, offerTooltipTextUpdateRelayProvider);
  }

  /**
   * Skips both providers and uses the given instances as they are.
   */
  public static NativeAdCardPresenter newNativeAdCardPresenter(
      CardEventListener cardEventListener,
      com.jakewharton.rxrelay2.PublishRelay<OfferTooltipTextUpdate> offerTooltipTextUpdateRelay) {
    return new NativeAdCardPresenter(cardEventListener, offerTooltipTextUpdateRelay);
  }
}
