/*
 * Builds GetTaboolaAd from a PreferencesManager provider and an AppConfig provider, which the
 * constructor and create take in that order. get() pulls one value from each provider and
 * constructs a new GetTaboolaAd per call. newGetTaboolaAd does the same with values already
 * obtained.
 */
package co.talnenex.cake.nativeads.taboola;

import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTaboolaAd_Factory implements Factory<GetTaboolaAd> {
    private final Provider<AppConfig> getConfigProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    public GetTaboolaAd_Factory(Provider<PreferencesManager> preferencesManagerProvider, Provider<AppConfig> getConfigProvider) {
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.getConfigProvider = getConfigProvider;
    }

    public static GetTaboolaAd_Factory create(Provider<PreferencesManager> preferencesManagerProvider, Provider<AppConfig> getConfigProvider) {
        return new GetTaboolaAd_Factory(preferencesManagerProvider, getConfigProvider);
    }

    public static GetTaboolaAd newGetTaboolaAd(PreferencesManager preferencesManager, AppConfig config) {
        return new GetTaboolaAd(preferencesManager, config);
    }

    @Override
    public GetTaboolaAd get() {
        // Preferences are fetched before config, matching the parameter order of the GetTaboolaAd
        // constructor.
        return new GetTaboolaAd(preferencesManagerProvider.get(), getConfigProvider.get());
    }
}
