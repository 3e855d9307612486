/*
 * Produces an AnalyticsTracker by handing the tracker from stackProvider to
 * CardModule.provideStackStore. It has the same shape as the stack-cache factory apart from the
 * module method it calls, and get() and direct callers likewise pass through one null check.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StackStoreFactory implements Factory<AnalyticsTracker> {

    private final CardModule module;
    /**
     * Supplies the tracker passed to the module as stackTracker.
     */
    private final Provider<AnalyticsTracker> stackProvider;

    public StackStoreFactory(CardModule module, Provider<AnalyticsTracker> stackProvider) {
        this.module = module;
        this.stackProvider = stackProvider;
    }

    public static StackStoreFactory create(CardModule module, Provider<AnalyticsTracker> stackProvider) {
        return new StackStoreFactory(module, stackProvider);
    }

    public static AnalyticsTracker provideStackStore(CardModule instance, AnalyticsTracker stackTracker) {
        // A null result throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideStackStore(stackTracker),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AnalyticsTracker get() {
        // The AnalyticsTracker is fetched on every call.
        return provideStackStore(module, stackProvider.get());
    }
}
