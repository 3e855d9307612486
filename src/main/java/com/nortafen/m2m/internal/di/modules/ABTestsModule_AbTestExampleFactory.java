/*
 * Supplies AbTestExample instances by calling ABTestsModule.createAbTestExample. get() resolves
 * the three providers and hands the results to the module method. Nothing is cached here, so each
 * call builds a new test and runs registerConfig again. The static helpers offer the same path for
 * callers that hold either providers or already-resolved values, and every path ends in the same
 * null check on the module's result.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestExample;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ABTestsModule_AbTestExampleFactory implements Factory<AbTestExample> {
  private ABTestsModule module;

  private Provider<AbTestsManager> abTestsManagerProvider;

  private Provider<AbTestsConfigManager> abTestsConfigManagerProvider;

  private Provider<Analytics> analyticsProvider;

  public ABTestsModule_AbTestExampleFactory(
      ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider,
      Provider<AbTestsConfigManager> abTestsConfigManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.abTestsManagerProvider = abTestsManagerProvider;
    this.abTestsConfigManagerProvider = abTestsConfigManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static counterpart of the constructor; it stores its arguments as given and checks none of
   * them.
   */
  public static ABTestsModule_AbTestExampleFactory create(
      ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider,
      Provider<AbTestsConfigManager> abTestsConfigManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new ABTestsModule_AbTestExampleFactory(
        module, abTestsManagerProvider, abTestsConfigManagerProvider, analyticsProvider);
  }

  /**
   * Calls get() on each provider left to right, in parameter order (manager, config manager,
   * analytics), before the module method runs.
   */
  public static AbTestExample provideAbTestExample(
      ABTestsModule module,
      Provider<AbTestsManager> abTestsManagerProvider,
      Provider<AbTestsConfigManager> abTestsConfigManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return proxyProvideAbTestExample(
        module,
        abTestsManagerProvider.get(),
        abTestsConfigManagerProvider.get(),
        analyticsProvider.get());
  }

  public static AbTestExample proxyProvideAbTestExample(
      ABTestsModule instance,
      AbTestsManager abTestsManager,
      AbTestsConfigManager abTestsConfigManager,
      Analytics analytics) {
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message if
    // createAbTestExample returns null, because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.createAbTestExample(abTestsManager, abTestsConfigManager, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AbTestExample get() {
    // Routes through the static provide method, so calling provideAbTestExample directly with the
    // same providers behaves the same way.
    return provideAbTestExample(module, abTestsManagerProvider, abTestsConfigManagerProvider, analyticsProvider);
  }
}
