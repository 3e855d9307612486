/*
 * Supplies a PackageManager by resolving the Application on each get() and passing it to
 * AppModule2's providePackageManager. Nothing is cached here, so each get() reaches the module
 * again.
 */
package co.talnenex.cake.module;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePackageManagerFactory implements Factory<PackageManager> {
  /**
   * Named coreModule, but typed AppModule2, the same module type that backs the Gson binding.
   */
  private final AppModule2 coreModule;

  private final Provider<Application> applicationProvider;

  public ProvidePackageManagerFactory(AppModule2 coreModule,
      Provider<Application> applicationProvider) {
    this.coreModule = coreModule;
    this.applicationProvider = applicationProvider;
  }

  public static ProvidePackageManagerFactory create(AppModule2 coreModule,
      Provider<Application> applicationProvider) {
    return new ProvidePackageManagerFactory(coreModule, applicationProvider);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static PackageManager providePackageManager(AppModule2 instance,
      Application application) {
    return Preconditions.checkNotNull(instance.providePackageManager(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PackageManager get() {
    return providePackageManager(coreModule, applicationProvider.get());
  }
}
