package co.talnenex.cake.module;

import co.talnenex.cake.api.rateus.RateUsApi;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * RateUsApi from ApiModule.provideRateUsApi, with a Retrofit fetched on each get().
 */
public final class ProvideRateUsApiFactory implements Factory<RateUsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideRateUsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideRateUsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideRateUsApiFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers that already have a Retrofit. A null from the module throws
   * NullPointerException.
   */
  public static RateUsApi provideRateUsApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideRateUsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateUsApi get() {
    return provideRateUsApi(module, retrofitProvider.get());
  }
}
