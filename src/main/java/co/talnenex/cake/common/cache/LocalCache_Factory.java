/*
 * Builds a fresh UserCache from the AppDatabase on each get(). The constructor or create stores
 * the database Provider once.
 */
package co.talnenex.cake.common.cache;

import co.talnenex.cake.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalCache_Factory implements Factory<UserCache> {
    private final Provider<AppDatabase> databaseProvider;

    public LocalCache_Factory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static LocalCache_Factory create(Provider<AppDatabase> databaseProvider) {
        return new LocalCache_Factory(databaseProvider);
    }

    @Override
    public UserCache get() {
        // The Provider is read on each call, so the cache gets whatever database that Provider
        // returns.
        return new UserCache(databaseProvider.get());
    }
}
