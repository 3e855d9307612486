/*
 * Builds a new PointsSyncer on every get() from five dependencies: the user API service,
 * preferences, the points cache, an AnalyticsTracker and a PublishRelay of PointsUpdate values.
 * Each Provider is asked once per get(), in constructor order. Syncers share a value only if the
 * Providers themselves return shared instances.
 */
package co.talnenex.cake.points.sync;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.common.cache.PointsCache;
import co.talnenex.cake.pointsbar.model.PointsUpdate;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointsSync_Factory implements Factory<PointsSyncer> {
    private final Provider<co.talnenex.cake.api.user.UserService> userServiceProvider;

    private final Provider<PreferencesManager> preferencesProvider;

    /**
     * localStoreProvider yields the PointsCache, the third constructor argument.
     */
    private final Provider<PointsCache> localStoreProvider;

    /**
     * apiCacheProvider yields the AnalyticsTracker.
     */
    private final Provider<AnalyticsTracker> apiCacheProvider;

    /**
     * The relay type is written fully qualified with its RxRelay package, so it needs no import.
     */
    private final Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdateProvider;

    public PointsSync_Factory(Provider<UserService> userServiceProvider,
                              Provider<PreferencesManager> preferencesProvider, Provider<PointsCache> localStoreProvider,
                              Provider<AnalyticsTracker> apiCacheProvider,
                              Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdateProvider) {
        this.userServiceProvider = userServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.localStoreProvider = localStoreProvider;
        this.apiCacheProvider = apiCacheProvider;
        this.pointsUpdateProvider = pointsUpdateProvider;
    }

    /**
     * Static counterpart of the constructor, taking the same Providers in the same order. No get()
     * is called here, so no dependency is built until the factory's own get() runs.
     */
    public static PointsSync_Factory create(Provider<UserService> userServiceProvider,
                                            Provider<PreferencesManager> preferencesProvider,
                                            Provider<PointsCache> localStoreProvider,
                                            Provider<AnalyticsTracker> apiCacheProvider,
                                            Provider<com.jakewharton.rxrelay2.PublishRelay<PointsUpdate>> pointsUpdateProvider) {
        return new PointsSync_Factory(userServiceProvider, preferencesProvider, localStoreProvider,
                apiCacheProvider, pointsUpdateProvider);
    }

    @Override
    public PointsSyncer get() {
        // The argument order must match the PointsSyncer constructor. apiCacheProvider supplies
        // the AnalyticsTracker in fourth position.
        return new PointsSyncer(userServiceProvider.get(), preferencesProvider.get(),
                localStoreProvider.get(), apiCacheProvider.get(), pointsUpdateProvider.get());
    }
}
