/*
 * Prepares a PlaytimeCardFragment with two collaborators: the base OfferCardPresenter and an
 * AnalyticsTracker. Unlike the other offer cards here, it injects no card-specific presenter.
 * injectMembers reads both providers on every call and assigns the base presenter first, then the
 * tracker.
 */
package co.talnenex.cake.cardstack.view.playtime;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.cardstack.OfferCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.presenter.OfferCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaytimeCardFragment_MembersInjector
    implements MembersInjector<PlaytimeCardFragment> {
  private final Provider<OfferCardPresenter> basePresenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public PlaytimeCardFragment_MembersInjector(
      Provider<OfferCardPresenter> basePresenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<PlaytimeCardFragment> create(
      Provider<OfferCardPresenter> basePresenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new PlaytimeCardFragment_MembersInjector(basePresenterProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(PlaytimeCardFragment instance) {
    // The base presenter goes through the offer-card injector's static setter, so this field is
    // assigned by the same code as for the other offer fragments here.
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // The tracker is fetched after the base presenter; an exception from this provider leaves the
    // base field already set.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Static setter for the tracker field, usable without an injector instance; it stores the
   * reference as given, null included.
   */
  public static void injectAnalyticsTracker(
      PlaytimeCardFragment instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
