/*
 * Supplies AbTestsConfigManager instances by passing a resolved AbTestsManager to
 * ABTestsModule.createAbTestsConfigManager. Each get() asks the manager provider for a value and
 * runs the module method once, with no caching in this class. The static methods expose the same
 * route for callers holding a provider or an already-resolved manager. Every route finishes with a
 * null check.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ABTestsModule_AbTestsConfigManagerFactory implements Factory<AbTestsConfigManager> {
  private final ABTestsModule module;

  private final Provider<AbTestsManager> abTestsManagerProvider;

  public ABTestsModule_AbTestsConfigManagerFactory(ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider) {
    this.module = module;
    this.abTestsManagerProvider = abTestsManagerProvider;
  }

  @Override
  public AbTestsConfigManager get() {  
    // A single provider lookup precedes the module call, so the manager exists before the config
    // manager is built around it.
    return proxyProvideAbTestsConfigManager(module, abTestsManagerProvider.get());  
  }

  public static ABTestsModule_AbTestsConfigManagerFactory create(ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider) {  
    return new ABTestsModule_AbTestsConfigManagerFactory(module, abTestsManagerProvider);
  }

  public static AbTestsConfigManager provideAbTestsConfigManager(ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider) {  
    return proxyProvideAbTestsConfigManager(module, abTestsManagerProvider.get());
  }

  public static AbTestsConfigManager proxyProvideAbTestsConfigManager(ABTestsModule instance, AbTestsManager abTestsManager) {  
    // Throws NullPointerException with this message if createAbTestsConfigManager returns null.
    return Preconditions.checkNotNull(instance.createAbTestsConfigManager(abTestsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
