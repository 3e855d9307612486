/*
 * Dagger factory for Sense360Wrapper, which takes a PreferencesManager, a PermissionManager and an
 * UpdateProfile. get() resolves the three stored providers on each call, create only stores
 * providers, and newSense360Wrapper skips providers and builds the wrapper from ready instances.
 */
package co.talnenex.cake.sense360;

import co.talnenex.cake.profile.interactor.UpdateProfile;
import co.talnenex.cake.utils.PermissionManager;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Sense360Wrapper_Factory implements Factory<Sense360Wrapper> {
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<PermissionManager> permissionsManagerProvider;
    private final Provider<UpdateProfile> updateProfileProvider;

    public Sense360Wrapper_Factory(Provider<PreferencesManager> preferencesManagerProvider,
            Provider<PermissionManager> permissionsManagerProvider, Provider<UpdateProfile> updateProfileProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.permissionsManagerProvider = permissionsManagerProvider;
        this.updateProfileProvider = updateProfileProvider;
    }

    @Override
    public Sense360Wrapper get() {
        // Each call builds a new wrapper; whether the dependencies inside it are shared across
        // calls depends on how each provider is scoped.
        return new Sense360Wrapper(this.preferencesManagerProvider.get(), this.permissionsManagerProvider.get(), this.updateProfileProvider.get());
    }

    public static Sense360Wrapper_Factory create(Provider<PreferencesManager> preferencesManagerProvider,
            Provider<PermissionManager> permissionsManagerProvider, Provider<UpdateProfile> updateProfileProvider) {
        return new Sense360Wrapper_Factory(preferencesManagerProvider, permissionsManagerProvider, updateProfileProvider);
    }

    /**
     * For callers that already hold the three dependencies; no provider is touched, so it works
     * without a factory instance.
     */
    public static Sense360Wrapper newSense360Wrapper(PreferencesManager preferencesManager, PermissionManager permissionManager, UpdateProfile updateProfile) {
        return new Sense360Wrapper(preferencesManager, permissionManager, updateProfile);
    }
}
