/*
 * Supplies ApiModule's Retrofit by resolving an EndpointPreferences, an OkHttpClient and a Gson on
 * each get() and passing them to provideRetrofit. This class only forwards and null-checks; how
 * the endpoint setting shapes the Retrofit is decided in the module. Nothing is cached here, so
 * repeated get() calls each reach the module.
 */
package co.talnenex.cake.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import co.talnenex.cake.devtools.apiswitcher.EndpointPreferences;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * One of three Retrofit factories here. This one is fed EndpointPreferences, OkHttpClient and Gson
 * through ApiModule; the others use WeatherModule or FiberModule with only a client.
 */
public final class ProvideRetrofitFromApiSwitcherFactory implements Factory<Retrofit> {
  private final ApiModule module;

  /**
   * Named apiSwitcherProvider; it yields EndpointPreferences, the module's first argument.
   */
  private final Provider<EndpointPreferences> apiSwitcherProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ProvideRetrofitFromApiSwitcherFactory(
      ApiModule module,
      Provider<EndpointPreferences> apiSwitcherProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.apiSwitcherProvider = apiSwitcherProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ProvideRetrofitFromApiSwitcherFactory create(
      ApiModule module,
      Provider<EndpointPreferences> apiSwitcherProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ProvideRetrofitFromApiSwitcherFactory(
        module, apiSwitcherProvider, clientProvider, gsonProvider);
  }

  /**
   * Static path for callers with resolved inputs. A null Retrofit throws NullPointerException with
   * the message below.
   */
  public static Retrofit provideRetrofit(
      ApiModule instance,
      EndpointPreferences apiSwitcher,
      OkHttpClient client,
      Gson gson) {
    return Preconditions.checkNotNull(instance.provideRetrofit(apiSwitcher, client, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    // Resolved left to right: endpoint preferences, then client, then Gson.
    return provideRetrofit(
        module, apiSwitcherProvider.get(), clientProvider.get(), gsonProvider.get());
  }
}
