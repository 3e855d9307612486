/*
 * Supplies a Retrofit.Builder by resolving a Gson and an OkHttpClient on each get() and handing
 * both to ApiModule's provideRetrofitBuilder. The result is still a builder, so whoever receives
 * it must call build() to get a Retrofit. Three factories in this package yield OkHttpClient, and
 * the client provider given at construction decides which client the builder wraps.
 */
package co.talnenex.cake.module;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Produces Retrofit.Builder, the type ProvideAnalyticsFactory consumes.
 */
public final class ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ProvideRetrofitBuilderFactory(
      ApiModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  public static ProvideRetrofitBuilderFactory create(
      ApiModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ProvideRetrofitBuilderFactory(module, gsonProvider, clientProvider);
  }

  /**
   * A null builder from the module throws NullPointerException with the message below.
   */
  public static Retrofit.Builder provideRetrofitBuilder(
      ApiModule instance, Gson gson, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(gson, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit.Builder get() {
    // Gson is resolved before the client.
    return provideRetrofitBuilder(
        module, gsonProvider.get(), clientProvider.get());
  }
}
