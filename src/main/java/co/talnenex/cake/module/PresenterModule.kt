/*
 * Builds the onboarding and profile presenters from interactors, preferences and utilities bound
 * elsewhere in the component. Both providers are unscoped, so each injection gets a fresh
 * presenter and nothing carries over from an earlier screen.
 */
package co.talnenex.cake.module

import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.AppConfig
import co.talnenex.cake.preferences.AppPreferencesManager
import co.talnenex.cake.onboarding.interactor.GoogleLoginInteractor
import co.talnenex.cake.onboarding.interactor.SignUp
import co.talnenex.cake.onboarding.presenter.OnBoardPresenter
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.profile.interactor.UpdateProfile
import co.talnenex.cake.profile.presenter.ProfilePresenter
import co.talnenex.cake.referral.ReferrerResolver
import co.talnenex.cake.sense360.Sense360Wrapper
import co.talnenex.cake.servicies.LockPhoneServiceController
import co.talnenex.cake.utils.AndroidUtils
import co.talnenex.cake.utils.PermissionManager
import co.talnenex.cake.utils.PreferencesManager
import dagger.Module
import dagger.Provides

@Module
class PresenterModule {
    /**
     * The parameter order here is free, because the named arguments map each value to its
     * constructor parameter, so reordering either list changes nothing. The ReferrerResolver
     * arrives as getDeepLinkData.
     */
    @Provides
    fun provideOnBoardPresenter(
        analyticsTracker: AnalyticsTracker,
        getDeepLinkData: ReferrerResolver,
        preferencesManager: PreferencesManager,
        signUp: SignUp,
        googleAuth: GoogleLoginInteractor,
        androidUtils: AndroidUtils
    ): OnBoardPresenter {
        return OnBoardPresenter(
            getDeepLinkData = getDeepLinkData,
            signUp = signUp,
            googleAuth = googleAuth,
            preferencesManager = preferencesManager,
            analyticsTracker = analyticsTracker,
            androidUtils = androidUtils
        )
    }

    /**
     * Needs nine bindings. If any of them, such as LockPhoneServiceController or Sense360Wrapper,
     * has no binding in the component, the build fails.
     */
    @Provides
    fun provideProfilePresenter(
        getUser: GetUser,
        userPreferencesInteractor: AppPreferencesManager,
        analyticsTracker: AnalyticsTracker,
        lockServiceController: LockPhoneServiceController,
        getConfig: AppConfig,
        preferencesManager: PreferencesManager,
        sense360Wrapper: Sense360Wrapper,
        updateProfile: UpdateProfile,
        permissionManager: PermissionManager
    ): ProfilePresenter {
        // The argument names follow the constructor, not the types. For example, AppConfig goes in
        // as config and the analytics tracker as the photo listener.
        return ProfilePresenter(
            getUser = getUser,
            userPreferencesInteractor = userPreferencesInteractor,
            listener = analyticsTracker,
            config = getConfig,
            lockServiceController = lockServiceController,
            preferencesManager = preferencesManager,
            updateProfile = updateProfile,
            sense360Wrapper = sense360Wrapper,
            permissionsManager = permissionManager
        )
    }
}
