/*
 * Fills two fields of GiftshopDetailView: the AndroidUtils helper and the ScreenTrackingPresenter.
 * injectMembers resolves both providers and routes the values through the static setters. Those
 * setters are the only code here that writes these fields, and they can also be called directly
 * with objects already built.
 */
package co.talnenex.cake.giftshop.view;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GiftshopDetailView_MembersInjector implements MembersInjector<GiftshopDetailView> {
  private final Provider<AndroidUtils> androidUtilsProvider;
  private final Provider<ScreenTrackingPresenter> screenTrackingPresenterProvider;

  public GiftshopDetailView_MembersInjector(Provider<AndroidUtils> androidUtilsProvider, Provider<ScreenTrackingPresenter> screenTrackingPresenterProvider) {
    this.androidUtilsProvider = androidUtilsProvider;
    this.screenTrackingPresenterProvider = screenTrackingPresenterProvider;
  }

  @Override
  public void injectMembers(GiftshopDetailView instance) {
    injectTracker(instance, androidUtilsProvider.get());
    injectScreenTracking(instance, screenTrackingPresenterProvider.get());
  }

  /**
   * Despite its name, this setter stores AndroidUtils; the presenter arrives only through
   * injectScreenTracking.
   */
  public static void injectTracker(GiftshopDetailView instance, AndroidUtils androidUtils) {
    instance.androidUtils = androidUtils;
  }

  public static void injectScreenTracking(GiftshopDetailView instance,
      ScreenTrackingPresenter screenTrackingPresenter) {
    instance.screenTrackingPresenter = screenTrackingPresenter;
  }
}
