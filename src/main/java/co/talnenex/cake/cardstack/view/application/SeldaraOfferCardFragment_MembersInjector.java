/*
 * Stores two providers at construction and resolves them only when injectMembers runs, yielding an
 * ApplicationPresenter and an AnalyticsTracker for a SeldaraOfferCardFragment.
 */
package co.talnenex.cake.cardstack.view.application;

import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter;
import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * SeldaraOfferCardFragment reuses the AppOfDayCardFragment fields, so injection is delegated to that
 * injector's static setters.
 */
public final class SeldaraOfferCardFragment_MembersInjector
    implements MembersInjector<SeldaraOfferCardFragment> {
  private final Provider<ApplicationPresenter> presenterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SeldaraOfferCardFragment_MembersInjector(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(SeldaraOfferCardFragment instance) {
    // The presenter setter runs first. Because each injection calls get() again, injecting the
    // same fragment twice may replace both fields with new objects, depending on how the providers
    // are bound.
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Same as calling the constructor, but declared to return the MembersInjector interface type.
   */
  public static MembersInjector<SeldaraOfferCardFragment> create(
      Provider<ApplicationPresenter> presenterProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SeldaraOfferCardFragment_MembersInjector(
        presenterProvider, analyticsTrackerProvider);
  }
}
