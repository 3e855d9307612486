package co.talnenex.cake.module;

import co.talnenex.cake.api.instant.InstantApi;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * InstantApi from ApiModule.provideInstantApi, fed a Retrofit fetched on every get().
 */
public final class ProvideInstantApiFactory implements Factory<InstantApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideInstantApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideInstantApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideInstantApiFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers that already hold a Retrofit. A null from the module throws
   * NullPointerException.
   */
  public static InstantApi provideInstantApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideInstantApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InstantApi get() {
    return provideInstantApi(module, retrofitProvider.get());
  }
}
