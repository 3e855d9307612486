/*
 * Supplies FiberService by handing FiberModule the Retrofit resolved from its provider. The class
 * name says stack, so trace this binding by the module call and the return type.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.offers.FiberService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * FiberService comes from FiberModule, not ApiModule, fed a Retrofit on each get(). Trace it by
 * provideFiberService.
 */
public final class ProvideStackApiFactory implements Factory<FiberService> {
  private final FiberModule httpModule;

  /**
   * Three factories in this package yield Retrofit, and the provider given at construction picks
   * which one is used. Only ProvideRetrofitFromBaseClientFactory builds its Retrofit through
   * FiberModule.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ProvideStackApiFactory(FiberModule httpModule, Provider<Retrofit> retrofitProvider) {
    this.httpModule = httpModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideStackApiFactory create(FiberModule httpModule,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideStackApiFactory(httpModule, retrofitProvider);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static FiberService provideFiberService(FiberModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideFiberService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FiberService get() {
    return provideFiberService(httpModule, retrofitProvider.get());
  }
}
