/*
 * Supplies a UseButtonPartnersView with its presenter and analytics tracker for Dagger member
 * injection. The providers stored at construction are read on every injectMembers call. The
 * presenter goes through the shared PresenterInjector helper rather than a setter in this class,
 * and the tracker is then written by injectAnalyticsTracker, which can also be called directly
 * with a ready tracker.
 */
package co.talnenex.cake.usebutton.view;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.common.view.PresenterInjector;
import co.talnenex.cake.usebutton.presenter.UseButtonPartnersPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseButtonPartnersView_MembersInjector implements
    MembersInjector<UseButtonPartnersView> {
  private final Provider<UseButtonPartnersPresenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public UseButtonPartnersView_MembersInjector(
      Provider<UseButtonPartnersPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<UseButtonPartnersView> create(
      Provider<UseButtonPartnersPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new UseButtonPartnersView_MembersInjector(presenterProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(UseButtonPartnersView instance) {
    // The presenter is handed over before the tracker is set, so anything PresenterInjector
    // triggers runs while analyticsTracker has not yet been assigned by this injector.
    PresenterInjector.injectPresenter(instance, presenterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectAnalyticsTracker(UseButtonPartnersView instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
