/*
 * Supplies VideoCardPresenter instances from five providers: preferences, app config, a
 * rewarded-video interactor, an event tracker and a user interactor. The constructor and create()
 * only store the providers, so no dependency is resolved until get() runs. Each get() resolves all
 * five in declaration order and passes them by position to the presenter constructor.
 * newVideoCardPresenter uses the same parameter order for callers that already have the objects.
 */
package co.talnenex.cake.cardstack.presenter.video;

import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.reward.GetRewardedVideo;
import co.talnenex.cake.analytics.EventTracker;
import co.talnenex.cake.profile.interactor.GetUser;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoCardPresenter_Factory implements Factory<VideoCardPresenter> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AppConfig> getConfigProvider;

  private final Provider<GetRewardedVideo> getRewardedVideoProvider;

  /**
   * Fourth constructor argument, of type EventTracker, matching the fourth parameter of
   * newVideoCardPresenter.
   */
  private final Provider<EventTracker> analyticsTrackerProvider;

  private final Provider<GetUser> getUserProvider;

  public VideoCardPresenter_Factory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppConfig> getConfigProvider,
      Provider<GetRewardedVideo> getRewardedVideoProvider,
      Provider<EventTracker> analyticsTrackerProvider,
      Provider<GetUser> getUserProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.getConfigProvider = getConfigProvider;
    this.getRewardedVideoProvider = getRewardedVideoProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.getUserProvider = getUserProvider;
  }

  @Override
  public VideoCardPresenter get() {
    // If any provider throws, no presenter is built and the exception reaches the caller of get().
    // A provider that returns null passes that null straight to the constructor, since nothing
    // here checks the values.
    return new VideoCardPresenter(
        preferencesManagerProvider.get(),
        getConfigProvider.get(),
        getRewardedVideoProvider.get(),
        analyticsTrackerProvider.get(),
        getUserProvider.get());
  }

  public static VideoCardPresenter_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppConfig> getConfigProvider,
      Provider<GetRewardedVideo> getRewardedVideoProvider,
      Provider<EventTracker> analyticsTrackerProvider,
      Provider<GetUser> getUserProvider) {
    return new VideoCardPresenter_Factory(
        preferencesManagerProvider,
        getConfigProvider,
        getRewardedVideoProvider,
        analyticsTrackerProvider,
        getUserProvider);
  }

  /** Proxies {@link VideoCardPresenter#VideoCardPresenter(PreferencesManager, AppConfig, GetRewardedVideo, EventTracker, GetUser)}. */
  public static VideoCardPresenter newVideoCardPresenter(
      PreferencesManager preferencesManager,
      AppConfig getConfig,
      GetRewardedVideo getRewardedVideo,
      EventTracker analyticsTracker,
      GetUser getUser) {
    return new VideoCardPresenter(
        preferencesManager,
        getConfig,
        getRewardedVideo,
        analyticsTracker,
        getUser);
  }
}
