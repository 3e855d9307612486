/*
 * Builds CardStackPresenter instances for Dagger. It pulls four dependencies from Provider objects
 * and hands them to the presenter constructor in a fixed order. The factory stores only the
 * providers and resolves them inside get(), so each presenter receives whatever the bindings
 * supply at that moment. create() wraps the providers into a factory. newCardStackPresenter()
 * skips providers entirely for callers that already hold the four instances.
 */
package co.talnenex.cake.cardstack.presenter;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.analytics.CardStackAnalytics;
import co.talnenex.cake.cardstack.interactor.PrepareCardContent;
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardStackPresenter_Factory implements Factory<CardStackPresenter> {
  /**
   * Supplies the first constructor argument; it is read on every get() call and never cached in
   * this factory.
   */
  private final Provider<PrepareCardContent> prepareCardContentProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CardStackAnalytics> cardStackAnalyticsTrackerProvider;

  /**
   * The element type of the relay is OfferTooltipTextUpdate; the same provider type is also
   * injected into NativeAdCardPresenter_Factory.
   */
  private final Provider<com.jakewharton.rxrelay2.PublishRelay<OfferTooltipTextUpdate>> offerTooltipTextUpdateRelayProvider;

  public CardStackPresenter_Factory(
      Provider<PrepareCardContent> prepareCardContentProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CardStackAnalytics> cardStackAnalyticsTrackerProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<OfferTooltipTextUpdate>> offerTooltipTextUpdateRelayProvider) {
    this.prepareCardContentProvider = prepareCardContentProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.cardStackAnalyticsTrackerProvider = cardStackAnalyticsTrackerProvider;
    this.offerTooltipTextUpdateRelayProvider = offerTooltipTextUpdateRelayProvider;
  }

  /**
   * Each call asks every provider again, so two get() calls yield two presenters. Their
   * dependencies are shared only if the bindings behind the providers return one instance; that
   * choice is made by the binding, not here.
   */
  @Override
  public CardStackPresenter get() {
    return new CardStackPresenter(
        prepareCardContentProvider.get(),
        analyticsTrackerProvider.get(),
        cardStackAnalyticsTrackerProvider.get(),
        offerTooltipTextUpdateRelayProvider.get());
  }

  public static CardStackPresenter_Factory create(
      Provider<PrepareCardContent> prepareCardContentProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CardStackAnalytics> cardStackAnalyticsTrackerProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<OfferTooltipTextUpdate>> offerTooltipTextUpdateRelayProvider) {
    return new CardStackPresenter_Factory(
        prepareCardContentProvider,
        analyticsTrackerProvider,
        cardStackAnalyticsTrackerProvider,
        offerTooltipTextUpdateRelayProvider);
  }

  /**
   * Constructs the presenter directly from ready instances, with no provider lookups, for callers
   * that have already resolved all four dependencies.
   */
  public static CardStackPresenter newCardStackPresenter(
      PrepareCardContent prepareCardContent,
      AnalyticsTracker analyticsTracker,
      CardStackAnalytics cardStackAnalyticsTracker,
      com.jakewharton.rxrelay2.PublishRelay<OfferTooltipTextUpdate> offerTooltipTextUpdateRelay) {
    return new CardStackPresenter(
        prepareCardContent,
        analyticsTracker,
        cardStackAnalyticsTracker,
        offerTooltipTextUpdateRelay);
  }
}
