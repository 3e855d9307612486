package co.talnenex.cake.module;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Retrofit built by WeatherModule from a single OkHttpClient. The client is fetched on every get(), so
 * each result is built on whatever that provider hands back.
 */
public final class ProvideRetrofitFromServiceClientFactory implements Factory<Retrofit> {
  private final WeatherModule serviceModule;

  private final Provider<OkHttpClient> clientProvider;

  public ProvideRetrofitFromServiceClientFactory(WeatherModule serviceModule,
      Provider<OkHttpClient> clientProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
  }

  public static ProvideRetrofitFromServiceClientFactory create(WeatherModule serviceModule,
      Provider<OkHttpClient> clientProvider) {
    return new ProvideRetrofitFromServiceClientFactory(serviceModule, clientProvider);
  }

  public static Retrofit provideRetrofit(WeatherModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideYahooRetrofit(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(serviceModule, clientProvider.get());
  }
}
