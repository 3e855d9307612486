/*
 * Injects an AppFeaturedCardFragment by resolving an ApplicationPresenter and an AnalyticsTracker.
 * Both are written through the static setters of AppOfDayCardFragment_MembersInjector, so the
 * fields set are the ones that injector assigns. No field is written directly in this class, and
 * both providers are resolved again on every injectMembers call.
 */
package co.talnenex.cake.cardstack.view.application;

import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter;
import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFeaturedCardFragment_MembersInjector
    implements MembersInjector<AppFeaturedCardFragment> {
  private final Provider<ApplicationPresenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AppFeaturedCardFragment_MembersInjector(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(AppFeaturedCardFragment instance) {
    // The presenter is written before the tracker. A failure in the presenter provider leaves the
    // tracker unset.
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static MembersInjector<AppFeaturedCardFragment> create(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AppFeaturedCardFragment_MembersInjector(
        presenterProvider, analyticsTrackerProvider);
  }
}
