/*
 * Supplies YandexMetricaAnalyticsProvider instances by resolving a Context, LocalData,
 * ConnectivityUtils and DebugUtils and passing all four to
 * AnalyticsModule.createYandexMetricaAnalyticsProvider. The four providers are fixed at
 * construction. Each get() resolves them again and calls the module method, so this class does no
 * caching. The static methods let callers follow the same path with providers or with resolved
 * values. Every path ends in a null check on the module's result.
 */
package com.nortafen.m2m.internal.di.modules;

import android.content.Context;

import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;
import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.util.ConnectivityUtils;
import com.nortafen.m2m.internal.util.DebugUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_YandexMetricaAnalyticsProviderFactory implements Factory<YandexMetricaAnalyticsProvider> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalData> localDataProvider;

  private final Provider<ConnectivityUtils> connectivityUtilsProvider;

  private final Provider<DebugUtils> debugUtilsProvider;

  public AnalyticsModule_YandexMetricaAnalyticsProviderFactory(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<LocalData> localDataProvider,
      Provider<ConnectivityUtils> connectivityUtilsProvider,
      Provider<DebugUtils> debugUtilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localDataProvider = localDataProvider;
    this.connectivityUtilsProvider = connectivityUtilsProvider;
    this.debugUtilsProvider = debugUtilsProvider;
  }

  @Override
  public YandexMetricaAnalyticsProvider get() {  
    // The four lookups run left to right, Context first and DebugUtils last. An exception from any
    // of them prevents the module method from running.
    return proxyProvideYandexMetricaAnalyticsProvider(module, contextProvider.get(), localDataProvider.get(), connectivityUtilsProvider.get(), debugUtilsProvider.get());  
  }

  /**
   * Static counterpart of the constructor, storing all five arguments without checks.
   */
  public static AnalyticsModule_YandexMetricaAnalyticsProviderFactory create(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<LocalData> localDataProvider,
      Provider<ConnectivityUtils> connectivityUtilsProvider,
      Provider<DebugUtils> debugUtilsProvider) {  
    return new AnalyticsModule_YandexMetricaAnalyticsProviderFactory(module, contextProvider, localDataProvider, connectivityUtilsProvider, debugUtilsProvider);
  }

  public static YandexMetricaAnalyticsProvider provideYandexMetricaAnalyticsProvider(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<LocalData> localDataProvider,
      Provider<ConnectivityUtils> connectivityUtilsProvider,
      Provider<DebugUtils> debugUtilsProvider) {  
    // Same resolution order as get(), so both routes build the provider identically.
    return proxyProvideYandexMetricaAnalyticsProvider(module, contextProvider.get(), localDataProvider.get(), connectivityUtilsProvider.get(), debugUtilsProvider.get());
  }

  public static YandexMetricaAnalyticsProvider proxyProvideYandexMetricaAnalyticsProvider(AnalyticsModule instance, Context context, LocalData localData, ConnectivityUtils connectivityUtils, DebugUtils debugUtils) {  
    // Throws NullPointerException with this message if createYandexMetricaAnalyticsProvider
    // returns null.
    return Preconditions.checkNotNull(instance.createYandexMetricaAnalyticsProvider(context, localData, connectivityUtils, debugUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
