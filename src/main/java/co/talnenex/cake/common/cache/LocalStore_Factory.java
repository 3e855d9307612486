/*
 * Builds a fresh PointsCache from the AppDatabase on each get(). The constructor or create stores
 * the database Provider once.
 */
package co.talnenex.cake.common.cache;

import co.talnenex.cake.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalStore_Factory implements Factory<PointsCache> {
    private final Provider<AppDatabase> databaseProvider;

    public LocalStore_Factory(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static LocalStore_Factory create(Provider<AppDatabase> databaseProvider) {
        return new LocalStore_Factory(databaseProvider);
    }

    @Override
    public PointsCache get() {
        // The Provider is read on each call, so the cache gets whatever database that Provider
        // returns.
        return new PointsCache(databaseProvider.get());
    }
}
