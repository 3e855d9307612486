package co.talnenex.cake.module;

import co.talnenex.cake.reward.GetRewardedVideo;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import co.talnenex.cake.api.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePreferenceAFactory implements Factory<GetRewardedVideo> {
  /**
   * Static-only: takes resolved instances instead of providers and returns GetRewardedVideo
   * directly. Throws NullPointerException if the module yields null.
   */
  public static GetRewardedVideo create(MediationModule mediationModule,
      PreferencesManager pref, UserService userService, AndroidUtils androidUtils) {
    return Preconditions.checkNotNull(
        mediationModule.provideMediationWrapper(pref, userService, androidUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
