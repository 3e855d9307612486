package co.talnenex.cake.module;

import co.talnenex.cake.api.welcome.WelcomeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * WelcomeApi from ApiModule.provideWelcomeApi, fed a u1.s resolved on each get().
 */
public final class ProvideWelcomeApiFactory implements Factory<WelcomeApi> {
  private final ApiModule module;

  private final Provider<u1.s> retrofitProvider;

  public ProvideWelcomeApiFactory(ApiModule module, Provider<u1.s> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideWelcomeApiFactory create(ApiModule module,
      Provider<u1.s> retrofitProvider) {
    return new ProvideWelcomeApiFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers that already hold a u1.s. Null throws NullPointerException.
   */
  public static WelcomeApi provideWelcomeApi(ApiModule instance, u1.s retrofit) {
    return Preconditions.checkNotNull(instance.provideWelcomeApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WelcomeApi get() {
    return provideWelcomeApi(module, retrofitProvider.get());
  }
}
