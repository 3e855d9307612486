package co.talnenex.cake.h0.tracking;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;

/**
 * Targets RewardVideoViewImpl despite the class name. Both helpers write its fields directly, so
 * those fields need package access.
 */
public final class TrackedScreen_MembersInjector implements MembersInjector<RewardVideoViewImpl> {
  public static void injectTracker(RewardVideoViewImpl instance, AndroidUtils androidUtils) {
    instance.androidUtils = androidUtils;
  }

  public static void injectScreenTracking(RewardVideoViewImpl instance,
      ScreenTrackingPresenter screenTrackingPresenter) {
    instance.screenTrackingPresenter = screenTrackingPresenter;
  }
}
