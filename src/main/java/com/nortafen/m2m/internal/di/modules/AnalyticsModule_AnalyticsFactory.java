/*
 * Supplies Analytics instances by resolving a YandexMetricaAnalyticsProvider and an
 * AbTestsManager, then passing both to AnalyticsModule.createAnalytics. The module and both
 * providers are fixed at construction. Each get() resolves both dependencies again and calls the
 * module method, so this class does no caching. The static methods repeat the same path for
 * callers that hold providers or ready values, and all paths end in the same null check.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_AnalyticsFactory implements Factory<Analytics> {
  private final AnalyticsModule module;

  private final Provider<YandexMetricaAnalyticsProvider> yandexMetricaAnalyticsProviderProvider;

  private final Provider<AbTestsManager> abTestsManagerProvider;

  public AnalyticsModule_AnalyticsFactory(AnalyticsModule module,
      Provider<YandexMetricaAnalyticsProvider> yandexMetricaAnalyticsProviderProvider,
      Provider<AbTestsManager> abTestsManagerProvider) {
    this.module = module;
    this.yandexMetricaAnalyticsProviderProvider = yandexMetricaAnalyticsProviderProvider;
    this.abTestsManagerProvider = abTestsManagerProvider;
  }

  @Override
  public Analytics get() {  
    // Java evaluates arguments left to right, so the YandexMetricaAnalyticsProvider is resolved
    // before the AbTestsManager.
    return proxyProvideAnalytics(module, yandexMetricaAnalyticsProviderProvider.get(), abTestsManagerProvider.get());  
  }

  /**
   * Static counterpart of the constructor that stores the arguments unchecked.
   */
  public static AnalyticsModule_AnalyticsFactory create(AnalyticsModule module,
      Provider<YandexMetricaAnalyticsProvider> yandexMetricaAnalyticsProviderProvider,
      Provider<AbTestsManager> abTestsManagerProvider) {  
    return new AnalyticsModule_AnalyticsFactory(module, yandexMetricaAnalyticsProviderProvider, abTestsManagerProvider);
  }

  public static Analytics provideAnalytics(AnalyticsModule module,
      Provider<YandexMetricaAnalyticsProvider> yandexMetricaAnalyticsProviderProvider,
      Provider<AbTestsManager> abTestsManagerProvider) {  
    return proxyProvideAnalytics(module, yandexMetricaAnalyticsProviderProvider.get(), abTestsManagerProvider.get());
  }

  public static Analytics proxyProvideAnalytics(AnalyticsModule instance, YandexMetricaAnalyticsProvider yandexMetricaAnalyticsProvider, AbTestsManager abTestsManager) {  
    // Throws NullPointerException with this message if createAnalytics returns null, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(instance.createAnalytics(yandexMetricaAnalyticsProvider, abTestsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
