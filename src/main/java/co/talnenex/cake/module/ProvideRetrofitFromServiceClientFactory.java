package co.talnenex.cake.module;

import android.content.SharedPreferences;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Retrofit built by WeatherModule from a single OkHttpClient and the app's preferences (its base URL
 * setting). Both are fetched on every get(), so each result is built on whatever they hand back.
 */
public final class ProvideRetrofitFromServiceClientFactory implements Factory<Retrofit> {
  private final WeatherModule serviceModule;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ProvideRetrofitFromServiceClientFactory(WeatherModule serviceModule,
      Provider<OkHttpClient> clientProvider, Provider<SharedPreferences> preferencesProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ProvideRetrofitFromServiceClientFactory create(WeatherModule serviceModule,
      Provider<OkHttpClient> clientProvider, Provider<SharedPreferences> preferencesProvider) {
    return new ProvideRetrofitFromServiceClientFactory(serviceModule, clientProvider, preferencesProvider);
  }

  public static Retrofit provideRetrofit(WeatherModule instance, OkHttpClient client,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideYahooRetrofit(client, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(serviceModule, clientProvider.get(), preferencesProvider.get());
  }
}
