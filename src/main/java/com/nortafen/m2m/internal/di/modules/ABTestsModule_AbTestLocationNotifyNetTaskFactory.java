/*
 * Supplies AbTestLocationNotifyNetTask instances by calling
 * ABTestsModule.createAbTestLocationNotifyNetTask. The module and the three providers are fixed at
 * construction. Each get() resolves the providers and calls the module, so every call builds a new
 * task and registers its config again. Any caching has to come from whoever holds this factory.
 * The static methods repeat the same path for callers working with providers or with resolved
 * values.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestLocationNotifyNetTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ABTestsModule_AbTestLocationNotifyNetTaskFactory implements Factory<AbTestLocationNotifyNetTask> {
  private final ABTestsModule module;

  private final Provider<AbTestsManager> abTestsManagerProvider;

  private final Provider<AbTestsConfigManager> abTestsConfigManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public ABTestsModule_AbTestLocationNotifyNetTaskFactory(ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider,
      Provider<AbTestsConfigManager> abTestsConfigManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.abTestsManagerProvider = abTestsManagerProvider;
    this.abTestsConfigManagerProvider = abTestsConfigManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AbTestLocationNotifyNetTask get() {  
    // Calls the proxy directly rather than provideAbTestLocationNotifyNetTask. Both routes resolve
    // the providers in the same left-to-right order and give the same result.
    return proxyProvideAbTestLocationNotifyNetTask(module, abTestsManagerProvider.get(), abTestsConfigManagerProvider.get(), analyticsProvider.get());  
  }

  /**
   * Static counterpart of the constructor, with no checks on its arguments.
   */
  public static ABTestsModule_AbTestLocationNotifyNetTaskFactory create(ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider,
      Provider<AbTestsConfigManager> abTestsConfigManagerProvider,
      Provider<Analytics> analyticsProvider) {  
    return new ABTestsModule_AbTestLocationNotifyNetTaskFactory(module, abTestsManagerProvider, abTestsConfigManagerProvider, analyticsProvider);
  }

  public static AbTestLocationNotifyNetTask provideAbTestLocationNotifyNetTask(ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider,
      Provider<AbTestsConfigManager> abTestsConfigManagerProvider,
      Provider<Analytics> analyticsProvider) {  
    // Resolves the manager, config manager and analytics providers in that order. A provider that
    // throws stops the call before the module method runs.
    return proxyProvideAbTestLocationNotifyNetTask(module, abTestsManagerProvider.get(), abTestsConfigManagerProvider.get(), analyticsProvider.get());
  }

  public static AbTestLocationNotifyNetTask proxyProvideAbTestLocationNotifyNetTask(ABTestsModule instance, AbTestsManager abTestsManager, AbTestsConfigManager abTestsConfigManager, Analytics analytics) {  
    // Throws NullPointerException with this message if the module method returns null, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(instance.createAbTestLocationNotifyNetTask(abTestsManager, abTestsConfigManager, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
