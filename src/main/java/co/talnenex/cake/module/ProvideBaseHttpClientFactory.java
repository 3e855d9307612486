/*
 * Supplies an OkHttpClient by calling FiberModule's no-argument client method on every get(), with
 * no caching of its own. Whether two get() calls share one client rests on FiberModule.
 */
package co.talnenex.cake.module;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient from FiberModule with no inputs. ProvideRetrofitFromBaseClientFactory builds its
 * Retrofit from an OkHttpClient provider of this type.
 */
public final class ProvideBaseHttpClientFactory implements Factory<OkHttpClient> {
  private final FiberModule httpModule;

  public ProvideBaseHttpClientFactory(FiberModule httpModule) {
    this.httpModule = httpModule;
  }

  public static ProvideBaseHttpClientFactory create(FiberModule httpModule) {
    return new ProvideBaseHttpClientFactory(httpModule);
  }

  /**
   * Static path used by get(). A null from provideFiberOkHttpClient throws NullPointerException
   * with the message below.
   */
  public static OkHttpClient provideOkHttpClient(FiberModule instance) {
    return Preconditions.checkNotNull(instance.provideFiberOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(httpModule);
  }
}
