/*
 * Supplies AbTestsManager instances by passing a resolved LocalData to
 * ABTestsModule.createAbTestsManager. Each get() does one provider lookup and one module call,
 * with no caching here. The static methods let callers use either a LocalData provider or a ready
 * LocalData, and every route ends in a null check.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.data.LocalData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ABTestsModule_AbTestsManagerFactory implements Factory<AbTestsManager> {
  private final ABTestsModule module;

  private final Provider<LocalData> localDataProvider;

  public ABTestsModule_AbTestsManagerFactory(ABTestsModule module,
      Provider<LocalData> localDataProvider) {
    this.module = module;
    this.localDataProvider = localDataProvider;
  }

  @Override
  public AbTestsManager get() {  
    // Resolves LocalData first; if its provider throws, no manager is built.
    return proxyProvideAbTestsManager(module, localDataProvider.get());  
  }

  public static ABTestsModule_AbTestsManagerFactory create(ABTestsModule module,
      Provider<LocalData> localDataProvider) {  
    return new ABTestsModule_AbTestsManagerFactory(module, localDataProvider);
  }

  public static AbTestsManager provideAbTestsManager(ABTestsModule module,
      Provider<LocalData> localDataProvider) {  
    return proxyProvideAbTestsManager(module, localDataProvider.get());
  }

  public static AbTestsManager proxyProvideAbTestsManager(ABTestsModule instance, LocalData localData) {  
    // Throws NullPointerException with this message when createAbTestsManager returns null.
    return Preconditions.checkNotNull(instance.createAbTestsManager(localData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
