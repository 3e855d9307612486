package co.talnenex.cake.module;

import co.talnenex.cake.api.gif.GifService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces GifService from ApiModule and a u1.s. The u1.s provider is asked on every get(), so any
 * reuse of that value depends on the provider.
 */
public final class ProvideGifServiceFactory implements Factory<GifService> {
  private final ApiModule module;

  private final Provider<u1.s> retrofitProvider;

  public ProvideGifServiceFactory(ApiModule module, Provider<u1.s> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideGifServiceFactory create(ApiModule module,
      Provider<u1.s> retrofitProvider) {
    return new ProvideGifServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from provideGifService throws NullPointerException here.
   */
  public static GifService provideGifService(ApiModule instance, u1.s retrofit) {
    return Preconditions.checkNotNull(instance.provideGifService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GifService get() {
    return provideGifService(module, retrofitProvider.get());
  }
}
