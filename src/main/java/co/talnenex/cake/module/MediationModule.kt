/*
 * Binds the two rewarded-video interfaces to AppLovin-backed objects. GetRewardedVideo gets an
 * AppLovinRewardVideo wrapped in PreloadedRewardVideo, and GetRewardedVideo2 gets a bare
 * AppLovinRewardVideo.
 */
package co.talnenex.cake.module

import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.model.VideoProvider
import co.talnenex.cake.h0.loading.AppLovinRewardVideo
import co.talnenex.cake.h0.loading.PreloadedRewardVideo
import co.talnenex.cake.reward.GetRewardedVideo
import co.talnenex.cake.reward.GetRewardedVideo2
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PreferencesManager
import dagger.Module
import dagger.Provides

@Module
class MediationModule {
    /**
     * Unscoped, so every injection builds a new wrapper around a new AppLovinRewardVideo; no two
     * injection sites share one, and none shares it with GetRewardedVideo2.
     */
    @Provides
    fun provideMediationWrapper(preferencesManager: PreferencesManager, userService: UserService,
                                androidUtils: AndroidUtils): GetRewardedVideo {
        // The provider is fixed to AppLovin; both branches build the same wrapper.
        val videoProvider = VideoProvider.Applovin
        // The when compares the enum's name strings, not the constants themselves.
        return when (videoProvider.name) {
            VideoProvider.Applovin.name ->
                PreloadedRewardVideo(getRewardedVideo = AppLovinRewardVideo(preferencesManager,
                        userService, androidUtils))
            else -> PreloadedRewardVideo(getRewardedVideo = AppLovinRewardVideo(preferencesManager,
                    userService, androidUtils))
        }

    }

    /**
     * Also unscoped. Unlike the provider above, it hands out the AppLovinRewardVideo without the
     * PreloadedRewardVideo wrapper.
     */
    @Provides
    fun provideMediationProvider(preferencesManager: PreferencesManager, userService: UserService,
                                 androidUtils: AndroidUtils): GetRewardedVideo2 {
        // The provider is fixed to AppLovin; both branches build the same provider.
        val videoProvider = VideoProvider.Applovin
        return when (videoProvider.name) {
            VideoProvider.Applovin.name ->
                AppLovinRewardVideo(preferencesManager, userService, androidUtils)
            else -> AppLovinRewardVideo(preferencesManager, userService, androidUtils)
        }
    }

}
