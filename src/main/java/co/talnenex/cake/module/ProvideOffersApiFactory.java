/*
 * Supplies DeliveryApi from ApiModule and a Retrofit. The class name says offers, but the module
 * call and return type are delivery ones.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.delivery.DeliveryApi;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * DeliveryApi from ApiModule.provideDeliveryApi, so trace this binding by that call. The Retrofit is
 * fetched on each get().
 */
public final class ProvideOffersApiFactory implements Factory<DeliveryApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideOffersApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideOffersApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideOffersApiFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers holding a Retrofit. A null result throws NullPointerException with the
   * message below, so get() either returns a non-null DeliveryApi or throws.
   */
  public static DeliveryApi provideDeliveryApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideDeliveryApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeliveryApi get() {
    // The Retrofit is resolved first; if that provider throws, the module is not called.
    return provideDeliveryApi(module, retrofitProvider.get());
  }
}
