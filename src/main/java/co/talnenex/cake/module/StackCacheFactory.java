/*
 * Produces an AnalyticsTracker by passing another AnalyticsTracker, taken from stackProvider,
 * through CardModule.provideStackCache. The input and the output have the same type, and get()
 * delegates to the static method so the null guard covers both paths.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StackCacheFactory implements Factory<AnalyticsTracker> {

    private final CardModule module;
    /**
     * Supplies the tracker that is handed to the module as portfolioTracker.
     */
    private final Provider<AnalyticsTracker> stackProvider;

    public StackCacheFactory(CardModule module, Provider<AnalyticsTracker> stackProvider) {
        this.module = module;
        this.stackProvider = stackProvider;
    }

    public static StackCacheFactory create(CardModule module, Provider<AnalyticsTracker> stackProvider) {
        return new StackCacheFactory(module, stackProvider);
    }

    public static AnalyticsTracker provideStackCache(CardModule instance, AnalyticsTracker portfolioTracker) {
        // A null tracker from the module throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideStackCache(portfolioTracker),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AnalyticsTracker get() {
        // The AnalyticsTracker is fetched per call.
        return provideStackCache(module, stackProvider.get());
    }
}
