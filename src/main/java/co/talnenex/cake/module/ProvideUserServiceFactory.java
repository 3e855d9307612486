package co.talnenex.cake.module;

import co.talnenex.cake.api.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * UserService from ApiModule.provideUserService. ProvidePreferenceAFactory and
 * ProvidePreferenceBFactory take a UserService as input.
 */
public final class ProvideUserServiceFactory implements Factory<UserService> {
  private final ApiModule module;

  private final Provider<u1.s> retrofitProvider;

  public ProvideUserServiceFactory(ApiModule module, Provider<u1.s> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideUserServiceFactory create(ApiModule module,
      Provider<u1.s> retrofitProvider) {
    return new ProvideUserServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module throws NullPointerException. Each get() fetches u1.s and calls the
   * module again.
   */
  public static UserService provideUserService(ApiModule instance, u1.s retrofit) {
    return Preconditions.checkNotNull(instance.provideUserService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserService get() {
    return provideUserService(module, retrofitProvider.get());
  }
}
