/*
 * Supplies SharedPreferences by resolving the Application on each get() and passing it to
 * CardsRepositoryModule's provideSharedPreferences. The same preferences type is an input to the
 * analytics API factory and to FiberModule's Retrofit factory in this package. Which preferences
 * those read therefore rests on how this binding is wired.
 */
package co.talnenex.cake.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CardsRepositoryModule repositoryModule;

  private final Provider<Application> applicationProvider;

  public ProvideSharedPreferencesFactory(CardsRepositoryModule repositoryModule,
      Provider<Application> applicationProvider) {
    this.repositoryModule = repositoryModule;
    this.applicationProvider = applicationProvider;
  }

  public static ProvideSharedPreferencesFactory create(CardsRepositoryModule repositoryModule,
      Provider<Application> applicationProvider) {
    return new ProvideSharedPreferencesFactory(repositoryModule, applicationProvider);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static SharedPreferences provideSharedPreferences(CardsRepositoryModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(repositoryModule, applicationProvider.get());
  }
}
