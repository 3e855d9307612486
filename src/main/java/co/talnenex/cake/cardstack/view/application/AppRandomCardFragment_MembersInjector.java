/*
 * Injects an AppRandomCardFragment by resolving an ApplicationPresenter and an AnalyticsTracker
 * from its providers. Both are written through the static setters of
 * AppOfDayCardFragment_MembersInjector, with P taken as ApplicationPresenter itself.
 */
package co.talnenex.cake.cardstack.view.application;

import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter;
import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppRandomCardFragment_MembersInjector
    implements MembersInjector<AppRandomCardFragment> {
  private final Provider<ApplicationPresenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AppRandomCardFragment_MembersInjector(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(AppRandomCardFragment instance) {
    // The tracker is set after the presenter. Nothing here checks for null, so a provider that
    // returns null leaves the matching field null.
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static MembersInjector<AppRandomCardFragment> create(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // Only stores the providers; nothing is resolved until injectMembers runs.
    return new AppRandomCardFragment_MembersInjector(
        presenterProvider, analyticsTrackerProvider);
  }
}
