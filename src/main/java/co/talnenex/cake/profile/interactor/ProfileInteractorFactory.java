/*
 * Dagger factory for GetUser. On each get() it resolves every stored provider and passes the
 * results to the GetUser constructor in the order UserService, UserCache, PreferencesManager.
 */
package co.talnenex.cake.profile.interactor;

import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.common.cache.UserCache;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileInteractorFactory implements Factory<GetUser> {
    private final Provider<UserService> userService;
    /**
     * Named eventLogger but holds the UserCache provider, which fills the second constructor
     * argument.
     */
    private final Provider<UserCache> eventLogger;
    private final Provider<PreferencesManager> preferencesManager;

    public ProfileInteractorFactory(Provider<UserService> userService, Provider<UserCache> eventLogger,
            Provider<PreferencesManager> preferencesManager) {
        this.userService = userService;
        this.eventLogger = eventLogger;
        this.preferencesManager = preferencesManager;
    }

    @Override
    public GetUser get() {
        return new GetUser(this.userService.get(), this.eventLogger.get(), this.preferencesManager.get());
    }

    /**
     * Only forwards the three providers to the constructor without calling them, so no dependency
     * is resolved until get().
     */
    public static ProfileInteractorFactory create(Provider<UserService> userServiceProvider,
            Provider<UserCache> userCacheProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        return new ProfileInteractorFactory(userServiceProvider, userCacheProvider, preferencesManagerProvider);
    }
}
