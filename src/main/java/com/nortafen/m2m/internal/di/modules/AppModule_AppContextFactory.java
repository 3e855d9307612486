/*
 * Supplies a Context by calling AppModule.createAppContext. The binding has no dependencies, so
 * get() and the static methods simply call the module and null-check the result.
 */
package com.nortafen.m2m.internal.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_AppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {  
    return proxyProvideAppContext(module);  
  }

  public static AppModule_AppContextFactory create(AppModule module) {  
    return new AppModule_AppContextFactory(module);
  }

  public static Context provideAppContext(AppModule module) {  
    return proxyProvideAppContext(module);
  }

  public static Context proxyProvideAppContext(AppModule instance) {  
    // Throws NullPointerException with this message if createAppContext returns null, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNull(instance.createAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
