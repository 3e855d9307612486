/*
 * Produces WebViewCardPresenter instances for any target type T that extends WebViewCardTarget,
 * from providers for preferences, a PublishRelay of PointsUpdate values and an event tracker. T
 * appears only in the declared types, because the same three providers serve every T. Presenters
 * from factories with different T therefore differ only in their static type. get() resolves the
 * three providers and passes them to the constructor. create() and newWebViewCardPresenter serve
 * provider-based and direct callers respectively.
 */
package co.talnenex.cake.cardstack.presenter.webPage;

import co.talnenex.cake.cardstack.target.webPage.WebViewCardTarget;
import co.talnenex.cake.analytics.EventTracker;
import co.talnenex.cake.pointsbar.model.PointsUpdate;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewCardPresenter_Factory<T extends WebViewCardTarget>
    implements Factory<WebViewCardPresenter<T>> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Supplies the relay that points updates travel through. A presenter shares that relay with
   * other subscribers only when this provider hands back the same instance each time.
   */
  private final Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider;

  private final Provider<EventTracker> analyticsTrackerProvider;

  public WebViewCardPresenter_Factory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.pointsUpdatedRelayProvider = pointsUpdatedRelayProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public WebViewCardPresenter<T> get() {
    return new WebViewCardPresenter<T>(
        preferencesManagerProvider.get(),
        pointsUpdatedRelayProvider.get(),
        analyticsTrackerProvider.get());
  }

  public static <T extends WebViewCardTarget> WebViewCardPresenter_Factory<T> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdatedRelayProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    return new WebViewCardPresenter_Factory<T>(
        preferencesManagerProvider,
        pointsUpdatedRelayProvider,
        analyticsTrackerProvider);
  }

  /** Proxies {@link WebViewCardPresenter#WebViewCardPresenter(PreferencesManager, com.jakewharton.rxrelay2.PublishRelay, EventTracker)}. */
  public static <T extends WebViewCardTarget> WebViewCardPresenter<T> newWebViewCardPresenter(
      PreferencesManager preferencesManager,
      com.jakewharton.rxrelay2.PublishRelay<PointsUpdate> pointsUpdatedRelay,
      EventTracker analyticsTracker) {
    return new WebViewCardPresenter<T>(
        preferencesManager, pointsUpdatedRelay, analyticsTracker);
  }
}
