/*
 * Creates AppInstallAndEarnPresenter objects from a single AnalyticsTracker provider. The tracker
 * is resolved at each get() call rather than when the factory is constructed.
 */
package co.talnenex.cake.cardstack.presenter.application;

import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInstallAndEarnPresenter_Factory implements Factory<AppInstallAndEarnPresenter> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AppInstallAndEarnPresenter_Factory(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public AppInstallAndEarnPresenter get() {
    return new AppInstallAndEarnPresenter(analyticsTrackerProvider.get());
  }

  public static AppInstallAndEarnPresenter_Factory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AppInstallAndEarnPresenter_Factory(analyticsTrackerProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a tracker. The result is the same as get()
   * would build; only the source of the argument differs.
   */
  public static AppInstallAndEarnPresenter newAppInstallAndEarnPresenter(AnalyticsTracker analyticsTracker) {
    return new AppInstallAndEarnPresenter(analyticsTracker);
  }
}
