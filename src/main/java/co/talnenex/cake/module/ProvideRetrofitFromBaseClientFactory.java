package co.talnenex.cake.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * FiberModule's u1.s, built from one OkHttpClient fetched on every get(). ProvideStackApiFactory
 * also goes through FiberModule with a u1.s.
 */
public final class ProvideRetrofitFromBaseClientFactory implements Factory<u1.s> {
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
  public static u1.s provideRetrofit(FiberModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideFiberRetrofit(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public u1.s get() {
    return provideRetrofit(httpModule, clientProvider.get());
  }
}
