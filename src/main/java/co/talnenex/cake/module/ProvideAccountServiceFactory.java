/*
 * Dagger factory that turns a WeatherModule and a Retrofit provider into the YqlApi binding: get()
 * pulls the Retrofit, then hands both to the static helper, which null-checks what the module
 * returns.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.yql.YqlApi;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields YqlApi from WeatherModule.provideWeatherService, so trace this binding by that call. The
 * Retrofit is fetched from the provider on every get().
 */
public final class ProvideAccountServiceFactory implements Factory<YqlApi> {
  private final WeatherModule serviceModule;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideAccountServiceFactory(WeatherModule serviceModule,
      Provider<Retrofit> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideAccountServiceFactory create(WeatherModule serviceModule,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideAccountServiceFactory(serviceModule, retrofitProvider);
  }

  /**
   * Static path for callers that already hold a Retrofit. A null from the module throws
   * NullPointerException with the message below, so a bad module fails when the binding is
   * provided rather than at first use.
   */
  public static YqlApi provideYqlApi(WeatherModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideWeatherService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public YqlApi get() {
    return provideYqlApi(serviceModule, retrofitProvider.get());
  }
}
