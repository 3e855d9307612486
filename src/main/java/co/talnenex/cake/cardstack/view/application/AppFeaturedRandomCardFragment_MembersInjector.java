/*
 * Fills an AppFeaturedRandomCardFragment with an ApplicationPresenter and an AnalyticsTracker.
 * Each is pulled from its provider at injection time and written through
 * AppOfDayCardFragment_MembersInjector.injectPresenter and injectAnalyticsTracker. The fragment is
 * passed wherever those setters expect an AppOfDayCardFragment.
 */
package co.talnenex.cake.cardstack.view.application;

import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter;
import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFeaturedRandomCardFragment_MembersInjector
    implements MembersInjector<AppFeaturedRandomCardFragment> {
  private final Provider<ApplicationPresenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AppFeaturedRandomCardFragment_MembersInjector(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(AppFeaturedRandomCardFragment instance) {
    // Uses ApplicationPresenter itself as the setter's type parameter P. Each call resolves fresh
    // from the provider, so repeated injection may replace both fields.
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static MembersInjector<AppFeaturedRandomCardFragment> create(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AppFeaturedRandomCardFragment_MembersInjector(
        presenterProvider, analyticsTrackerProvider);
  }
}
