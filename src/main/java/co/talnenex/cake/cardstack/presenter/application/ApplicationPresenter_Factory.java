/*
 * Produces ApplicationPresenter objects, each built with an AnalyticsTracker fetched from the
 * stored provider at the moment get() runs.
 */
package co.talnenex.cake.cardstack.presenter.application;

import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationPresenter_Factory implements Factory<ApplicationPresenter> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ApplicationPresenter_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ApplicationPresenter get() {
    return new ApplicationPresenter(analyticsTrackerProvider.get());
  }

  /**
   * Only wraps the provider, so creating the factory does not yet resolve the tracker; that
   * happens on the first get() call.
   */
  public static ApplicationPresenter_Factory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ApplicationPresenter_Factory(analyticsTrackerProvider);
  }

  public static ApplicationPresenter newApplicationPresenter(AnalyticsTracker analyticsTracker) {
    return new ApplicationPresenter(analyticsTracker);
  }
}
