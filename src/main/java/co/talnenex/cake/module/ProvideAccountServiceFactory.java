package co.talnenex.cake.module;

import co.talnenex.cake.api.yql.YqlApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields YqlApi from WeatherModule.provideWeatherService, so trace this binding by that call. The
 * u1.s is fetched from the provider on every get().
 */
public final class ProvideAccountServiceFactory implements Factory<YqlApi> {
  private final WeatherModule serviceModule;

  private final Provider<u1.s> retrofitProvider;

  public ProvideAccountServiceFactory(WeatherModule serviceModule,
      Provider<u1.s> retrofitProvider) {
    this.serviceModule = serviceModule;
    this.retrofitProvider = retrofitProvider;
  }

  public static ProvideAccountServiceFactory create(WeatherModule serviceModule,
      Provider<u1.s> retrofitProvider) {
    return new ProvideAccountServiceFactory(serviceModule, retrofitProvider);
  }

  /**
   * A null from the module throws NullPointerException instead of being returned.
   */
  public static YqlApi provideYqlApi(WeatherModule instance, u1.s retrofit) {
    return Preconditions.checkNotNull(instance.provideWeatherService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public YqlApi get() {
    return provideYqlApi(serviceModule, retrofitProvider.get());
  }
}
