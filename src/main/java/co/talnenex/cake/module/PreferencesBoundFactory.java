/*
 * Produces an AppPreferencesManager by combining a PreferencesManager with an AnalyticsTracker
 * through DomainModule.providePreferencesBound. get() resolves the PreferencesManager first and
 * the tracker second, then delegates to the static method, which rejects a null result. An
 * AppPreferencesManager is one of the inputs ProfilePresenterFactory takes.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.preferences.AppPreferencesManager;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesBoundFactory implements Factory<AppPreferencesManager> {

    private final DomainModule module;
    /**
     * Supplies the PreferencesManager, passed as the first module argument.
     */
    private final Provider<PreferencesManager> preferencesManagerProvider;
    /**
     * stackProvider yields the AnalyticsTracker, which is passed as the second module argument.
     */
    private final Provider<AnalyticsTracker> stackProvider;

    public PreferencesBoundFactory(DomainModule module, Provider<PreferencesManager> preferencesManagerProvider, Provider<AnalyticsTracker> stackProvider) {
        this.module = module;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.stackProvider = stackProvider;
    }

    public static PreferencesBoundFactory create(DomainModule module, Provider<PreferencesManager> preferencesManagerProvider, Provider<AnalyticsTracker> stackProvider) {
        return new PreferencesBoundFactory(module, preferencesManagerProvider, stackProvider);
    }

    public static AppPreferencesManager providePreferencesBound(DomainModule instance, PreferencesManager preferencesManager, AnalyticsTracker stack) {
        // The parameter named stack is the AnalyticsTracker; a null manager from the module throws
        // a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.providePreferencesBound(preferencesManager, stack),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppPreferencesManager get() {
        // Both providers are queried on each call.
        return providePreferencesBound(module, preferencesManagerProvider.get(), stackProvider.get());
    }
}
