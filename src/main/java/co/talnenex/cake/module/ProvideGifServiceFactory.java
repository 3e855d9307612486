package co.talnenex.cake.module;

import co.talnenex.cake.api.gif.GifService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces GifService from ApiModule and a Retrofit. The Retrofit provider is asked on every get(), so any
 * reuse of that value depends on the provider.
 */
public final class ProvideGifServiceFactory implements Factory<GifService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideGifServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideGifServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideGifServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from provideGifService throws NullPointerException here.
   */
  public static GifService provideGifService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideGifService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GifService get() {
    return provideGifService(module, retrofitProvider.get());
  }
}
