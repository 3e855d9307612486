/*
 * Supplies AnalyticsManager instances by resolving Analytics and LocalData and passing them to
 * AnalyticsModule.createAnalyticsManager. Each get() performs both lookups and one module call,
 * with no caching in this class. The static methods give the same route for provider-based or
 * value-based callers. Every route checks that the module did not return null.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.data.LocalData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_AnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AnalyticsModule module;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<LocalData> localDataProvider;

  public AnalyticsModule_AnalyticsManagerFactory(AnalyticsModule module,
      Provider<Analytics> analyticsProvider,
      Provider<LocalData> localDataProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.localDataProvider = localDataProvider;
  }

  @Override
  public AnalyticsManager get() {  
    // Resolves Analytics before LocalData. Building Analytics may in turn need its own
    // dependencies, all before the manager is created.
    return proxyProvideAnalyticsManager(module, analyticsProvider.get(), localDataProvider.get());  
  }

  /**
   * Static counterpart of the constructor; no argument is checked.
   */
  public static AnalyticsModule_AnalyticsManagerFactory create(AnalyticsModule module,
      Provider<Analytics> analyticsProvider,
      Provider<LocalData> localDataProvider) {  
    return new AnalyticsModule_AnalyticsManagerFactory(module, analyticsProvider, localDataProvider);
  }

  public static AnalyticsManager provideAnalyticsManager(AnalyticsModule module,
      Provider<Analytics> analyticsProvider,
      Provider<LocalData> localDataProvider) {  
    return proxyProvideAnalyticsManager(module, analyticsProvider.get(), localDataProvider.get());
  }

  public static AnalyticsManager proxyProvideAnalyticsManager(AnalyticsModule instance, Analytics analytics, LocalData localData) {  
    // Throws NullPointerException with this message when createAnalyticsManager returns null.
    return Preconditions.checkNotNull(instance.createAnalyticsManager(analytics, localData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
