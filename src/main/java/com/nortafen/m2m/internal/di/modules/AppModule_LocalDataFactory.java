/*
 * Supplies LocalData by calling AppModule.createLocalData. The binding needs no dependencies, so
 * every route is one module call plus a null check, and this class caches nothing.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.data.LocalData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_LocalDataFactory implements Factory<LocalData> {
  private final AppModule module;

  public AppModule_LocalDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalData get() {  
    return proxyProvideLocalData(module);  
  }

  public static AppModule_LocalDataFactory create(AppModule module) {  
    return new AppModule_LocalDataFactory(module);
  }

  public static LocalData provideLocalData(AppModule module) {  
    return proxyProvideLocalData(module);
  }

  public static LocalData proxyProvideLocalData(AppModule instance) {  
    // Throws NullPointerException with this message when createLocalData returns null.
    return Preconditions.checkNotNull(instance.createLocalData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
