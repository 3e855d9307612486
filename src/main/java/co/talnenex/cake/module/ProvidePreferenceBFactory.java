package co.talnenex.cake.module;

import co.talnenex.cake.reward.GetRewardedVideo2;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import co.talnenex.cake.api.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePreferenceBFactory implements Factory<GetRewardedVideo2> {
  /**
   * Same shape as ProvidePreferenceAFactory, but calls provideGetRewardedVideo2 and returns
   * GetRewardedVideo2. There are no provider fields, so nothing is deferred.
   */
  public static GetRewardedVideo2 create(MediationModule mediationModule,
      PreferencesManager pref, UserService userService, AndroidUtils androidUtils) {
    return Preconditions.checkNotNull(
        mediationModule.provideMediationProvider(pref, userService, androidUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
