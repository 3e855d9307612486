/*
 * Builds ProfilePresenter from nine dependencies held as providers: the GetUser and UpdateProfile
 * interactors, an AppPreferencesManager and a PreferencesManager, an AnalyticsTracker, a
 * LockPhoneServiceController, an AppConfig, a Sense360Wrapper and a PermissionManager. get()
 * resolves every provider in declaration order, then passes the values with the PresenterModule to
 * the static provider method, which forwards them to PresenterModule.provideProfilePresenter and
 * rejects a null result. Nothing is resolved at construction time, so a provider is only touched
 * when a presenter is requested. The factory is built through its public constructor and has no
 * static create.
 */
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

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
    private final PresenterModule module;
    /**
     * Supplies the GetUser interactor, the first dependency argument;
     * InviteFriendsInteractorFactory consumes the same type.
     */
    private final Provider<GetUser> getUserInteractorProvider;
    /**
     * AppPreferencesManager, passed second; it is the type PreferencesBoundFactory produces.
     */
    private final Provider<AppPreferencesManager> appPreferencesManagerProvider;
    private final Provider<AnalyticsTracker> analyticsManagerProvider;
    /**
     * Controller for the lock-phone service, passed fourth.
     */
    private final Provider<LockPhoneServiceController> lockPhoneServiceControllerProvider;
    private final Provider<AppConfig> appConfigProvider;
    /**
     * Plain PreferencesManager, passed sixth and held apart from the AppPreferencesManager above.
     */
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<Sense360Wrapper> sense360WrapperProvider;
    private final Provider<UpdateProfile> updateProfileProvider;
    /**
     * PermissionManager, the last argument.
     */
    private final Provider<PermissionManager> permissionManagerProvider;

    /**
     * Only stores the providers; none of them is called here.
     */
    public ProfilePresenterFactory(PresenterModule module, Provider<GetUser> getUserInteractorProvider, Provider<AppPreferencesManager> appPreferencesManagerProvider, Provider<AnalyticsTracker> analyticsManagerProvider, Provider<LockPhoneServiceController> lockPhoneServiceControllerProvider, Provider<AppConfig> appConfigProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<Sense360Wrapper> sense360WrapperProvider, Provider<UpdateProfile> updateProfileProvider, Provider<PermissionManager> permissionManagerProvider) {
        this.module = module;
        this.getUserInteractorProvider = getUserInteractorProvider;
        this.appPreferencesManagerProvider = appPreferencesManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.lockPhoneServiceControllerProvider = lockPhoneServiceControllerProvider;
        this.appConfigProvider = appConfigProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.sense360WrapperProvider = sense360WrapperProvider;
        this.updateProfileProvider = updateProfileProvider;
        this.permissionManagerProvider = permissionManagerProvider;
    }

    @Override
    public ProfilePresenter get() {
        // Providers are asked left to right; if one throws, the later ones are never asked and no
        // presenter is built.
        return provideProfilePresenter(module, getUserInteractorProvider.get(), appPreferencesManagerProvider.get(), analyticsManagerProvider.get(), lockPhoneServiceControllerProvider.get(), appConfigProvider.get(), preferencesManagerProvider.get(), sense360WrapperProvider.get(), updateProfileProvider.get(), permissionManagerProvider.get());
    }

    /**
     * The caller must pass all nine dependencies in exactly the order
     * provideProfilePresenter takes them; AppPreferencesManager and PreferencesManager are
     * separate types and both are needed. A null presenter throws a NullPointerException with the
     * message below.
     */
    public static ProfilePresenter provideProfilePresenter(PresenterModule instance, GetUser getUserInteractor, AppPreferencesManager appPreferencesManager, AnalyticsTracker analyticsManager, LockPhoneServiceController lockPhoneServiceController, AppConfig appConfig, PreferencesManager preferencesManager, Sense360Wrapper sense360Wrapper, UpdateProfile updateProfile, PermissionManager permissionManager) {
        // The arguments are forwarded to the module without change or reordering.
        return Preconditions.checkNotNull(instance.provideProfilePresenter(getUserInteractor, appPreferencesManager, analyticsManager, lockPhoneServiceController, appConfig, preferencesManager, sense360Wrapper, updateProfile, permissionManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
