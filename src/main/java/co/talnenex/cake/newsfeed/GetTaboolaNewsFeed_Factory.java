/*
 * Builds GetTaboolaNewsFeed from PreferencesManager and AppConfig providers, in the same shape as
 * the Taboola ad factory. create wraps the constructor, and get() draws both values and makes a
 * new instance per call. newGetTaboolaNewsFeed builds one from ready values.
 */
package co.talnenex.cake.newsfeed;

import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTaboolaNewsFeed_Factory implements Factory<GetTaboolaNewsFeed> {
    private final Provider<AppConfig> getConfigProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    public GetTaboolaNewsFeed_Factory(Provider<PreferencesManager> preferencesManagerProvider, Provider<AppConfig> getConfigProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.getConfigProvider = getConfigProvider;
    }

    public static GetTaboolaNewsFeed_Factory create(Provider<PreferencesManager> preferencesManagerProvider, Provider<AppConfig> getConfigProvider) {
        return new GetTaboolaNewsFeed_Factory(preferencesManagerProvider, getConfigProvider);
    }

    public static GetTaboolaNewsFeed newGetTaboolaNewsFeed(PreferencesManager preferencesManager, AppConfig config) {
        return new GetTaboolaNewsFeed(preferencesManager, config);
    }

    @Override
    public GetTaboolaNewsFeed get() {
        // Dagger's Factory extends Provider, so this factory can be passed wherever a
        // Provider<GetTaboolaNewsFeed> is expected, such as the presenter factory's constructor.
        return new GetTaboolaNewsFeed(preferencesManagerProvider.get(), getConfigProvider.get());
    }
}
