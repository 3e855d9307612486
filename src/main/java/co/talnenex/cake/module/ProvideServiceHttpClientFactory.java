/*
 * Supplies an OkHttpClient from WeatherModule with no inputs, calling the module's client method
 * on every get() with nothing cached here. It is one of three OkHttpClient factories in this
 * package, so wiring must pick it by factory, not by type.
 */
package co.talnenex.cake.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ProvideServiceHttpClientFactory implements Factory<OkHttpClient> {
  private final WeatherModule serviceModule;

  public ProvideServiceHttpClientFactory(WeatherModule serviceModule) {
    this.serviceModule = serviceModule;
  }

  public static ProvideServiceHttpClientFactory create(WeatherModule serviceModule) {
    return new ProvideServiceHttpClientFactory(serviceModule);
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public static OkHttpClient provideOkHttpClient(WeatherModule instance) {
    return Preconditions.checkNotNull(instance.provideYahooOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(serviceModule);
  }
}
