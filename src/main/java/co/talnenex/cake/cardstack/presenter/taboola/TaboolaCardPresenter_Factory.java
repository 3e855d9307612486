/*
 * Creates TaboolaCardPresenter instances from three providers stored at construction: an
 * ad-fetching interactor, a card event listener and an event bus. Nothing is resolved when the
 * factory is built. Each get() pulls all three providers in that order and hands the results
 * straight to the constructor. newTaboolaCardPresenter takes the three objects directly instead of
 * going through providers.
 */
package co.talnenex.cake.cardstack.presenter.taboola;

import co.talnenex.cake.cardstack.listener.CardEventListener;
import co.talnenex.cake.nativeads.taboola.GetTaboolaAd;
import co.talnenex.cake.thirdparties.TaboolaEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaboolaCardPresenter_Factory
    implements Factory<TaboolaCardPresenter> {
  private final Provider<GetTaboolaAd> getTaboolaAdProvider;

  private final Provider<CardEventListener> cardEventListenerProvider;

  private final Provider<TaboolaEventBus> taboolaEventBusProvider;

  public TaboolaCardPresenter_Factory(
      Provider<GetTaboolaAd> getTaboolaAdProvider,
      Provider<CardEventListener> cardEventListenerProvider,
      Provider<TaboolaEventBus> taboolaEventBusProvider) {
    this.getTaboolaAdProvider = getTaboolaAdProvider;
    this.cardEventListenerProvider = cardEventListenerProvider;
    this.taboolaEventBusProvider = taboolaEventBusProvider;
  }

  @Override
  public TaboolaCardPresenter get() {
    // Each call builds a new presenter, and the listener and bus it receives are shared with other
    // presenters only if their providers return the same instance.
    return new TaboolaCardPresenter(
        getTaboolaAdProvider.get(),
        cardEventListenerProvider.get(),
        taboolaEventBusProvider.get());
  }

  /**
   * Only wraps the providers; none of them is called here.
   */
  public static TaboolaCardPresenter_Factory create(
      Provider<GetTaboolaAd> getTaboolaAdProvider,
      Provider<CardEventListener> cardEventListenerProvider,
      Provider<TaboolaEventBus> taboolaEventBusProvider) {
    return new TaboolaCardPresenter_Factory(
        getTaboolaAdProvider,
        cardEventListenerProvider,
        taboolaEventBusProvider);
  }

  /** Proxies {@link TaboolaCardPresenter#TaboolaCardPresenter(GetTaboolaAd, CardEventListener, TaboolaEventBus)}. */
  public static TaboolaCardPresenter newTaboolaCardPresenter(
      GetTaboolaAd getTaboolaAd,
      CardEventListener cardEventListener,
      TaboolaEventBus taboolaEventBus) {
    return new TaboolaCardPresenter(
        getTaboolaAd, cardEventListener, taboolaEventBus);
  }
}
