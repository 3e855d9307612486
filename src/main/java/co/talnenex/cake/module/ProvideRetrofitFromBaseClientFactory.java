/*
 * Supplies FiberModule's Retrofit by resolving an OkHttpClient and SharedPreferences and passing
 * them to provideFiberRetrofit. ProvideBaseHttpClientFactory yields an OkHttpClient from the same
 * module, but the provider given here decides which client is actually used. Nothing is cached, so
 * each get() reaches the module again.
 */
package co.talnenex.cake.module;

import android.content.SharedPreferences;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * FiberModule's Retrofit, built from one OkHttpClient and the app's preferences (its base URL setting),
 * both fetched on every get(). ProvideStackApiFactory also goes through FiberModule with a Retrofit.
 */
public final class ProvideRetrofitFromBaseClientFactory implements Factory<Retrofit> {
  private final FiberModule httpModule;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * SharedPreferences is also produced in this package, by ProvideSharedPreferencesFactory through
   * CardsRepositoryModule.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public ProvideRetrofitFromBaseClientFactory(FiberModule httpModule,
      Provider<OkHttpClient> clientProvider, Provider<SharedPreferences> preferencesProvider) {
    this.httpModule = httpModule;
    this.clientProvider = clientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ProvideRetrofitFromBaseClientFactory create(FiberModule httpModule,
      Provider<OkHttpClient> clientProvider, Provider<SharedPreferences> preferencesProvider) {
    return new ProvideRetrofitFromBaseClientFactory(httpModule, clientProvider, preferencesProvider);
  }

  /**
   * A null from provideFiberRetrofit throws NullPointerException with the message below.
   */
  public static Retrofit provideRetrofit(FiberModule instance, OkHttpClient client,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideFiberRetrofit(client, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // The client resolves before the preferences.
    return provideRetrofit(httpModule, clientProvider.get(), preferencesProvider.get());
  }
}
