/*
 * Supplies WelcomeApi through ApiModule's provideWelcomeApi. The class holds only the module and a
 * Retrofit provider, so it carries no state between get() calls and repeats the module call each
 * time.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.welcome.WelcomeApi;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * WelcomeApi from ApiModule.provideWelcomeApi, fed a Retrofit resolved on each get().
 */
public final class ProvideWelcomeApiFactory implements Factory<WelcomeApi> {
  private final ApiModule module;

  /**
   * Resolved inside get(), not at construction, so building this factory does not build a
   * Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProvideWelcomeApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideWelcomeApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideWelcomeApiFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers that already hold a Retrofit. Null throws NullPointerException.
   */
  public static WelcomeApi provideWelcomeApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideWelcomeApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WelcomeApi get() {
    // If the Retrofit provider throws, the module is never called.
    return provideWelcomeApi(module, retrofitProvider.get());
  }
}
