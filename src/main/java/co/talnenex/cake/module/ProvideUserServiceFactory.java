/*
 * Supplies UserService by handing ApiModule the Retrofit resolved from its provider. Both
 * rewarded-video factories in this package take a Provider of UserService. Nothing is cached here,
 * so each get() calls the module again.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.user.UserService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideUserServiceFactory implements Factory<UserService> {
  private final ApiModule module;

  /**
   * Any of the three Retrofit factories in this package can back this provider; the choice is made
   * where this factory is constructed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProvideUserServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideUserServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideUserServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module throws NullPointerException. Each get() fetches Retrofit and calls the
   * module again.
   */
  public static UserService provideUserService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideUserService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserService get() {
    return provideUserService(module, retrofitProvider.get());
  }
}
