/*
 * Creates GoToTrialsPresenter objects, resolving their single AnalyticsTracker dependency through
 * the stored provider each time get() is called.
 */
package co.talnenex.cake.cardstack.presenter.gototrials;

import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoToTrialsPresenter_Factory implements Factory<GoToTrialsPresenter> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public GoToTrialsPresenter_Factory(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public GoToTrialsPresenter get() {
    return new GoToTrialsPresenter(analyticsTrackerProvider.get());
  }

  public static GoToTrialsPresenter_Factory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new GoToTrialsPresenter_Factory(analyticsTrackerProvider);
  }

  /**
   * Takes an already resolved tracker, so no provider is consulted. The result matches what get()
   * would build with that tracker.
   */
  public static GoToTrialsPresenter newGoToTrialsPresenter(AnalyticsTracker analyticsTracker) {
    return new GoToTrialsPresenter(analyticsTracker);
  }
}
