/*
 * Injects an AyetOfferCardFragment with an ApplicationPresenter and an AnalyticsTracker. Each is
 * resolved from its provider on every injectMembers call and written through the static setters of
 * AppOfDayCardFragment_MembersInjector, so this class assigns no field of the fragment directly.
 */
package co.talnenex.cake.cardstack.view.application;

import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter;
import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AyetOfferCardFragment_MembersInjector
    implements MembersInjector<AyetOfferCardFragment> {
  /**
   * Declared with the base ApplicationPresenter type, which the delegated setter accepts as its P.
   */
  private final Provider<ApplicationPresenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AyetOfferCardFragment_MembersInjector(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(AyetOfferCardFragment instance) {
    // Order is presenter, then tracker. An exception from the presenter provider stops the call
    // before the tracker is resolved.
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static MembersInjector<AyetOfferCardFragment> create(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AyetOfferCardFragment_MembersInjector(
        presenterProvider, analyticsTrackerProvider);
  }
}
