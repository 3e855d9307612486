package co.talnenex.cake.common.cache;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ConfigCache on each get() from the database and an AnalyticsTracker.
 */
public final class Repository_Factory implements Factory<ConfigCache> {
    private final Provider<AppDatabase> databaseProvider;

    private final Provider<AnalyticsTracker> apiCacheProvider;

    public Repository_Factory(Provider<AppDatabase> databaseProvider,
                              Provider<AnalyticsTracker> apiCacheProvider) {
        this.databaseProvider = databaseProvider;
        this.apiCacheProvider = apiCacheProvider;
    }

    public static Repository_Factory create(Provider<AppDatabase> databaseProvider,
                                            Provider<AnalyticsTracker> apiCacheProvider) {
        return new Repository_Factory(databaseProvider, apiCacheProvider);
    }

    @Override
    public ConfigCache get() {
        // The database comes first, then the AnalyticsTracker that apiCacheProvider supplies.
        return new ConfigCache(databaseProvider.get(), apiCacheProvider.get());
    }
}
