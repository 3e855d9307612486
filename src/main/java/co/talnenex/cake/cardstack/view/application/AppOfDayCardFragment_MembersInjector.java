/*
 * Injects an AppOfDayCardFragment whose presenter type P extends ApplicationPresenter, writing the
 * presenter and analyticsTracker fields directly. Its static injectPresenter and
 * injectAnalyticsTracker setters are also called by the injectors for AppFeaturedCardFragment,
 * AppFeaturedRandomCardFragment, AppRandomCardFragment, AyetOfferCardFragment and
 * SeldaraOfferCardFragment. Those two fields are therefore written here for all of those types.
 */
package co.talnenex.cake.cardstack.view.application;

import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter;
import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppOfDayCardFragment_MembersInjector<P extends ApplicationPresenter>
    implements MembersInjector<AppOfDayCardFragment<P>> {
  /**
   * Typed by P, so the presenter it yields matches the fragment's own presenter type without a
   * cast.
   */
  private final Provider<P> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AppOfDayCardFragment_MembersInjector(
      Provider<P> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(AppOfDayCardFragment<P> instance) {
    instance.presenter = presenterProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  public static <P extends ApplicationPresenter> MembersInjector<AppOfDayCardFragment<P>> create(
      Provider<P> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AppOfDayCardFragment_MembersInjector<P>(
        presenterProvider, analyticsTrackerProvider);
  }

  public static <P extends ApplicationPresenter> void injectAnalyticsTracker(
      AppOfDayCardFragment<P> instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static <P extends ApplicationPresenter> void injectPresenter(
      AppOfDayCardFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
