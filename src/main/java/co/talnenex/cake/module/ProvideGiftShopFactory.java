package co.talnenex.cake.module;

import co.talnenex.cake.api.giftshop.GiftShopService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * GiftShopService from ApiModule.provideGiftShopService. The u1.s comes from the provider given at
 * construction and is fetched anew on each get().
 */
public final class ProvideGiftShopFactory implements Factory<GiftShopService> {
  private final ApiModule module;

  private final Provider<u1.s> retrofitProvider;

  public ProvideGiftShopFactory(ApiModule module, Provider<u1.s> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideGiftShopFactory create(ApiModule module,
      Provider<u1.s> retrofitProvider) {
    return new ProvideGiftShopFactory(module, retrofitProvider);
  }

  /**
   * A null from the module throws NullPointerException instead of being returned.
   */
  public static GiftShopService provideGiftShopService(ApiModule instance, u1.s retrofit) {
    return Preconditions.checkNotNull(instance.provideGiftShopService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GiftShopService get() {
    return provideGiftShopService(module, retrofitProvider.get());
  }
}
