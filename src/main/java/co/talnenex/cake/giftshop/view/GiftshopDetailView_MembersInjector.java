package co.talnenex.cake.giftshop.view;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;

public final class GiftshopDetailView_MembersInjector implements MembersInjector<GiftshopDetailView> {
  /**
   * Despite its name, this sets androidUtils, not a tracker. Screen tracking is set by
   * injectScreenTracking below.
   */
  public static void injectTracker(GiftshopDetailView instance, AndroidUtils androidUtils) {
    instance.androidUtils = androidUtils;
  }

  public static void injectScreenTracking(GiftshopDetailView instance,
      ScreenTrackingPresenter screenTrackingPresenter) {
    instance.screenTrackingPresenter = screenTrackingPresenter;
  }
}
