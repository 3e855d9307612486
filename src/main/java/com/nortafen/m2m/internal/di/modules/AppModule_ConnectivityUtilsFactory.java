/*
 * Supplies ConnectivityUtils by calling AppModule.createConnectivityUtils. The binding has no
 * dependencies to resolve, so each get() is a single module call followed by a null check, with no
 * caching in this class.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.util.ConnectivityUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ConnectivityUtilsFactory implements Factory<ConnectivityUtils> {
  private final AppModule module;

  public AppModule_ConnectivityUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityUtils get() {  
    return proxyProvideConnectivityUtils(module);  
  }

  public static AppModule_ConnectivityUtilsFactory create(AppModule module) {  
    return new AppModule_ConnectivityUtilsFactory(module);
  }

  public static ConnectivityUtils provideConnectivityUtils(AppModule module) {  
    return proxyProvideConnectivityUtils(module);
  }

  public static ConnectivityUtils proxyProvideConnectivityUtils(AppModule instance) {  
    // Throws NullPointerException with this message when createConnectivityUtils returns null.
    return Preconditions.checkNotNull(instance.createConnectivityUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
