/*
 * Supplies DebugUtils by calling AppModule.createDebugUtils. The binding needs no dependencies, so
 * every route is a single module call followed by a null check, and this class caches nothing.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.util.DebugUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_DebugUtilsFactory implements Factory<DebugUtils> {
  private final AppModule module;

  public AppModule_DebugUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DebugUtils get() {  
    return proxyProvideDebugUtils(module);  
  }

  public static AppModule_DebugUtilsFactory create(AppModule module) {  
    return new AppModule_DebugUtilsFactory(module);
  }

  public static DebugUtils provideDebugUtils(AppModule module) {  
    return proxyProvideDebugUtils(module);
  }

  public static DebugUtils proxyProvideDebugUtils(AppModule instance) {  
    // Throws NullPointerException with this message when createDebugUtils returns null.
    return Preconditions.checkNotNull(instance.createDebugUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
