/*
 * Supplies GetRewardedVideo2 by resolving a PreferencesManager, a UserService and an AndroidUtils
 * on each get() and passing them to MediationModule's provideMediationProvider. It mirrors
 * ProvidePreferenceAFactory field for field; only the module method and the result type differ, so
 * both bindings can draw on the same providers. Nothing is cached, so every get() reaches the
 * module again.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.reward.GetRewardedVideo2;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import co.talnenex.cake.api.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePreferenceBFactory implements Factory<GetRewardedVideo2> {
  private final MediationModule mediationModule;
  /**
   * Stored as a Provider and resolved only inside get(), so the preferences lookup happens on each
   * call, not at construction.
   */
  private final Provider<PreferencesManager> prefProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<AndroidUtils> androidUtilsProvider;

  public ProvidePreferenceBFactory(MediationModule mediationModule, Provider<PreferencesManager> prefProvider,
      Provider<UserService> userServiceProvider, Provider<AndroidUtils> androidUtilsProvider) {
    this.mediationModule = mediationModule;
    this.prefProvider = prefProvider;
    this.userServiceProvider = userServiceProvider;
    this.androidUtilsProvider = androidUtilsProvider;
  }

  @Override
  public GetRewardedVideo2 get() {
    // Arguments resolve left to right before the module call.
    return create(mediationModule, prefProvider.get(), userServiceProvider.get(), androidUtilsProvider.get());
  }

  /**
   * Same shape as ProvidePreferenceAFactory, but calls provideMediationProvider and returns
   * GetRewardedVideo2. There are no provider fields, so nothing is deferred.
   */
  public static GetRewardedVideo2 create(MediationModule mediationModule,
      PreferencesManager pref, UserService userService, AndroidUtils androidUtils) {
    return Preconditions.checkNotNull(
        mediationModule.provideMediationProvider(pref, userService, androidUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
