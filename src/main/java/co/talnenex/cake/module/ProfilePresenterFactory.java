package co.talnenex.cake.module;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.preferences.AppPreferencesManager;
import co.talnenex.cake.profile.interactor.GetUser;
import co.talnenex.cake.profile.interactor.UpdateProfile;
import co.talnenex.cake.profile.presenter.ProfilePresenter;
import co.talnenex.cake.sense360.Sense360Wrapper;
import co.talnenex.cake.servicies.LockPhoneServiceController;
import co.talnenex.cake.utils.PermissionManager;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {

    /**
     * Static only, so the caller must pass all nine dependencies in exactly the order
     * provideProfilePresenter takes them; AppPreferencesManager and PreferencesManager are
     * separate types and both are needed. A null presenter throws a NullPointerException with the
     * message below.
     */
    public static ProfilePresenter provideProfilePresenter(PresenterModule instance, GetUser getUserInteractor, AppPreferencesManager appPreferencesManager, AnalyticsTracker analyticsManager, LockPhoneServiceController lockPhoneServiceController, AppConfig appConfig, PreferencesManager preferencesManager, Sense360Wrapper sense360Wrapper, UpdateProfile updateProfile, PermissionManager permissionManager) {
        return Preconditions.checkNotNull(instance.provideProfilePresenter(getUserInteractor, appPreferencesManager, analyticsManager, lockPhoneServiceController, appConfig, preferencesManager, sense360Wrapper, updateProfile, permissionManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
