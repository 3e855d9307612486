/*
 * Builds a new AppConfig on every get(), asking the ConfigApi and ConfigCache Providers for a
 * value each time. Instances are shared between calls only if those Providers share one. create()
 * and the constructor take the same five Providers in the same order.
 */
package co.talnenex.cake.common;

import co.talnenex.cake.api.ConfigApi;
import co.talnenex.cake.common.cache.ConfigCache;
import co.talnenex.cake.preferences.AppPreferencesManager;
import co.talnenex.cake.profile.interactor.UpdateProfile;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileHandler_Factory implements Factory<AppConfig> {
    /**
     * apiClientProvider supplies the ConfigApi, the first AppConfig argument.
     */
    private final Provider<ConfigApi> apiClientProvider;

    /**
     * repositoryProvider supplies the ConfigCache that goes to AppConfig as its second argument.
     */
    private final Provider<ConfigCache> repositoryProvider;

    private final Provider<PreferencesManager> preferencesProvider;

    private final Provider<UpdateProfile> updateProfileProvider;

    /**
     * sessionProvider yields an AppPreferencesManager and is held alongside the other Providers.
     */
    private final Provider<AppPreferencesManager> sessionProvider;

    public ProfileHandler_Factory(Provider<ConfigApi> apiClientProvider,
                                  Provider<ConfigCache> repositoryProvider,
                                  Provider<PreferencesManager> preferencesProvider,
                                  Provider<UpdateProfile> updateProfileProvider,
                                  Provider<AppPreferencesManager> sessionProvider) {
        this.apiClientProvider = apiClientProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.updateProfileProvider = updateProfileProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Static shortcut for the constructor, taking the Providers in the same order: config API,
     * cache, preferences, profile update, app preferences.
     */
    public static ProfileHandler_Factory create(Provider<ConfigApi> apiClientProvider,
                                                Provider<ConfigCache> repositoryProvider,
                                                Provider<PreferencesManager> preferencesProvider,
                                                Provider<UpdateProfile> updateProfileProvider,
                                                Provider<AppPreferencesManager> sessionProvider) {
        return new ProfileHandler_Factory(apiClientProvider, repositoryProvider, preferencesProvider,
                updateProfileProvider, sessionProvider);
    }

    @Override
    public AppConfig get() {
        // The argument order must match the AppConfig constructor: ConfigApi, ConfigCache.
        return new AppConfig(apiClientProvider.get(), repositoryProvider.get());
    }
}
