/*
 * Supplies GetRewardedVideo by resolving a PreferencesManager, a UserService and an AndroidUtils
 * and passing them to MediationModule's provideMediationWrapper. As with GetCard, the static
 * create returns the product rather than a factory, so the factory itself is built with new.
 * ProvidePreferenceBFactory takes the same inputs but yields GetRewardedVideo2.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.reward.GetRewardedVideo;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;

import co.talnenex.cake.api.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePreferenceAFactory implements Factory<GetRewardedVideo> {
  private final MediationModule mediationModule;
  private final Provider<PreferencesManager> prefProvider;
  /**
   * UserService is also produced in this package, by ProvideUserServiceFactory from a Retrofit.
   */
  private final Provider<UserService> userServiceProvider;
  private final Provider<AndroidUtils> androidUtilsProvider;

  public ProvidePreferenceAFactory(MediationModule mediationModule, Provider<PreferencesManager> prefProvider,
      Provider<UserService> userServiceProvider, Provider<AndroidUtils> androidUtilsProvider) {
    this.mediationModule = mediationModule;
    this.prefProvider = prefProvider;
    this.userServiceProvider = userServiceProvider;
    this.androidUtilsProvider = androidUtilsProvider;
  }

  @Override
  public GetRewardedVideo get() {
    // Providers are asked left to right, preferences first, before the module runs.
    return create(mediationModule, prefProvider.get(), userServiceProvider.get(), androidUtilsProvider.get());
  }

  /**
   * Takes resolved instances instead of providers and returns GetRewardedVideo
   * directly. Throws NullPointerException if the module yields null.
   */
  public static GetRewardedVideo create(MediationModule mediationModule,
      PreferencesManager pref, UserService userService, AndroidUtils androidUtils) {
    return Preconditions.checkNotNull(
        mediationModule.provideMediationWrapper(pref, userService, androidUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
