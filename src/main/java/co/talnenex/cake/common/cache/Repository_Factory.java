package co.talnenex.cake.common.cache;

import co.talnenex.cake.analytics.AnalyticsTracker3;
import co.talnenex.cake.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ConfigCache on each get() from the database and an AnalyticsTracker3.
 */
public final class Repository_Factory implements Factory<ConfigCache> {
    private final Provider<AppDatabase> databaseProvider;

    private final Provider<AnalyticsTracker3> apiCacheProvider;

    public Repository_Factory(Provider<AppDatabase> databaseProvider,
                              Provider<AnalyticsTracker3> apiCacheProvider) {
        this.databaseProvider = databaseProvider;
        this.apiCacheProvider = apiCacheProvider;
    }

    public static Repository_Factory create(Provider<AppDatabase> databaseProvider,
                                            Provider<AnalyticsTracker3> apiCacheProvider) {
        return new Repository_Factory(databaseProvider, apiCacheProvider);
    }

    @Override
    public ConfigCache get() {
        // The database comes first, then the AnalyticsTracker3 that apiCacheProvider supplies.
        return new ConfigCache(databaseProvider.get(), apiCacheProvider.get());
    }
}
