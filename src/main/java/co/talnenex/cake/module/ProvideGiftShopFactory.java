/*
 * Supplies GiftShopService by passing ApiModule the Retrofit from its provider. The factory holds
 * no state besides the module and the provider, both set once at construction, so each get() runs
 * the module method again.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.giftshop.GiftShopService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * GiftShopService from ApiModule.provideGiftShopService. The Retrofit comes from the provider given at
 * construction and is fetched anew on each get().
 */
public final class ProvideGiftShopFactory implements Factory<GiftShopService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideGiftShopFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideGiftShopFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideGiftShopFactory(module, retrofitProvider);
  }

  /**
   * Static path for callers holding a Retrofit. A null result throws NullPointerException with the
   * message below rather than reaching the injection site.
   */
  public static GiftShopService provideGiftShopService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideGiftShopService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GiftShopService get() {
    return provideGiftShopService(module, retrofitProvider.get());
  }
}
