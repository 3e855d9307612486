/*
 * Builds an AppTermsPreferencesManager for dependency injection by taking a SharedPreferences from
 * its provider and passing it straight to the manager's constructor, with no module method in
 * between.
 */
package co.talnenex.cake.appterms.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<AppTermsPreferencesManager> {

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public SharedPreferencesFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static SharedPreferencesFactory create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new SharedPreferencesFactory(sharedPreferencesProvider);
    }

    @Override
    public AppTermsPreferencesManager get() {
        // Each get() constructs a new manager around whatever SharedPreferences the provider
        // returns at that moment.
        return new AppTermsPreferencesManager(sharedPreferencesProvider.get());
    }
}
