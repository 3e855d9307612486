/*
 * Dagger factory for UpdateProfile: every get() resolves its three providers and builds a new
 * UpdateProfile from them. The argument order is UserService, PreferencesManager, UserCache, which
 * differs from the order the GetUser factory uses, so the two parameter lists are not
 * interchangeable.
 */
package co.talnenex.cake.profile.interactor;

import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.common.cache.UserCache;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateProfileFactory implements Factory<UpdateProfile> {
    private final Provider<UserService> userService;
    private final Provider<PreferencesManager> preferencesManager;
    /**
     * Holds the UserCache provider despite its name; it fills the last constructor argument.
     */
    private final Provider<UserCache> eventLogger;

    public UpdateProfileFactory(Provider<UserService> userService, Provider<PreferencesManager> preferencesManager,
            Provider<UserCache> eventLogger) {
        this.userService = userService;
        this.preferencesManager = preferencesManager;
        this.eventLogger = eventLogger;
    }

    @Override
    public UpdateProfile get() {
        return new UpdateProfile(this.userService.get(), this.preferencesManager.get(), this.eventLogger.get());
    }

    /**
     * Forwards the providers unchanged, and nothing is resolved until get().
     */
    public static UpdateProfileFactory create(Provider<UserService> userServiceProvider,
            Provider<PreferencesManager> preferencesManagerProvider, Provider<UserCache> userCacheProvider) {
        return new UpdateProfileFactory(userServiceProvider, preferencesManagerProvider, userCacheProvider);
    }
}
