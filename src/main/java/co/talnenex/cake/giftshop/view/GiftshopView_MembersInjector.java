package co.talnenex.cake.giftshop.view;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;

public final class GiftshopView_MembersInjector implements MembersInjector<GiftshopView> {
  /**
   * As in GiftshopDetailView, injectTracker writes androidUtils. Each helper fills exactly one
   * field.
   */
  public static void injectTracker(GiftshopView instance, AndroidUtils androidUtils) {
    instance.androidUtils = androidUtils;
  }

  public static void injectScreenTracking(GiftshopView instance,
      ScreenTrackingPresenter screenTrackingPresenter) {
    instance.screenTrackingPresenter = screenTrackingPresenter;
  }
}
