/*
 * Fills a UseButtonCardFragment's presenter and analyticsTracker fields for Dagger member
 * injection. The constructor or create stores one provider per field; injectMembers then asks each
 * provider for a value and passes it to the matching static setter, presenter first and tracker
 * second. The static setters can also be called directly with ready values, bypassing the
 * providers.
 */
package co.talnenex.cake.usebutton.view;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.usebutton.presenter.UseButtonCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UseButtonCardFragment_MembersInjector implements
    MembersInjector<UseButtonCardFragment> {
  private final Provider<UseButtonCardPresenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public UseButtonCardFragment_MembersInjector(Provider<UseButtonCardPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<UseButtonCardFragment> create(
      Provider<UseButtonCardPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new UseButtonCardFragment_MembersInjector(presenterProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(UseButtonCardFragment instance) {
    // Both providers are read again on every injectMembers call; whether get() returns a new
    // object or a shared one depends on how each provider was built.
    injectPresenter(instance, presenterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static void injectPresenter(UseButtonCardFragment instance,
      UseButtonCardPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalyticsTracker(UseButtonCardFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
