/*
 * Injects the same pair of dependencies, AndroidUtils and ScreenTrackingPresenter, into
 * RewardVideoViewImpl. injectMembers resolves each provider once per call and passes the value to
 * a static setter that writes the matching field. The setters can also be called directly.
 */
package co.talnenex.cake.h0.tracking;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrackedScreen_MembersInjector implements MembersInjector<RewardVideoViewImpl> {
  private final Provider<AndroidUtils> androidUtilsProvider;
  private final Provider<ScreenTrackingPresenter> screenTrackingPresenterProvider;

  public TrackedScreen_MembersInjector(Provider<AndroidUtils> androidUtilsProvider, Provider<ScreenTrackingPresenter> screenTrackingPresenterProvider) {
    this.androidUtilsProvider = androidUtilsProvider;
    this.screenTrackingPresenterProvider = screenTrackingPresenterProvider;
  }

  @Override
  public void injectMembers(RewardVideoViewImpl instance) {
    injectTracker(instance, androidUtilsProvider.get());
    injectScreenTracking(instance, screenTrackingPresenterProvider.get());
  }

  /**
   * Stores AndroidUtils on the view; the name injectTracker does not reflect the type it receives.
   */
  public static void injectTracker(RewardVideoViewImpl instance, AndroidUtils androidUtils) {
    instance.androidUtils = androidUtils;
  }

  public static void injectScreenTracking(RewardVideoViewImpl instance,
      ScreenTrackingPresenter screenTrackingPresenter) {
    instance.screenTrackingPresenter = screenTrackingPresenter;
  }
}
