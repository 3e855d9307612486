package co.talnenex.cake.module;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * FiberModule's Retrofit, built from one OkHttpClient fetched on every get(). ProvideStackApiFactory
 * also goes through FiberModule with a Retrofit.
 */
public final class ProvideRetrofitFromBaseClientFactory implements Factory<Retrofit> {
  private final FiberModule httpModule;

  private final Provider<OkHttpClient> clientProvider;

  public ProvideRetrofitFromBaseClientFactory(FiberModule httpModule,
      Provider<OkHttpClient> clientProvider) {
    this.httpModule = httpModule;
    this.clientProvider = clientProvider;
  }

  public static ProvideRetrofitFromBaseClientFactory create(FiberModule httpModule,
      Provider<OkHttpClient> clientProvider) {
    return new ProvideRetrofitFromBaseClientFactory(httpModule, clientProvider);
  }

  /**
   * A null from provideFiberRetrofit throws NullPointerException with the message below.
   */
  public static Retrofit provideRetrofit(FiberModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideFiberRetrofit(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(httpModule, clientProvider.get());
  }
}
