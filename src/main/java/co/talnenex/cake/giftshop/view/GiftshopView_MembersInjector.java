/*
 * Injects AndroidUtils and a ScreenTrackingPresenter into GiftshopView. injectMembers pulls each
 * value from its provider, utilities first, and hands it to the matching static setter. The
 * setters only assign the view's fields, and callers that already hold the objects can use them
 * directly.
 */
package co.talnenex.cake.giftshop.view;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GiftshopView_MembersInjector implements MembersInjector<GiftshopView> {
  private final Provider<AndroidUtils> androidUtilsProvider;
  private final Provider<ScreenTrackingPresenter> screenTrackingPresenterProvider;

  public GiftshopView_MembersInjector(Provider<AndroidUtils> androidUtilsProvider, Provider<ScreenTrackingPresenter> screenTrackingPresenterProvider) {
    this.androidUtilsProvider = androidUtilsProvider;
    this.screenTrackingPresenterProvider = screenTrackingPresenterProvider;
  }

  @Override
  public void injectMembers(GiftshopView instance) {
    injectTracker(instance, androidUtilsProvider.get());
    injectScreenTracking(instance, screenTrackingPresenterProvider.get());
  }

  /**
   * Named injectTracker, but it assigns the androidUtils field; the presenter is set only by
   * injectScreenTracking.
   */
  public static void injectTracker(GiftshopView instance, AndroidUtils androidUtils) {
    instance.androidUtils = androidUtils;
  }

  public static void injectScreenTracking(GiftshopView instance,
      ScreenTrackingPresenter screenTrackingPresenter) {
    instance.screenTrackingPresenter = screenTrackingPresenter;
  }
}
