/*
 * Supplies the CustomerEventApi binding by handing ApiModule three inputs: a Retrofit.Builder, an
 * ApiDefaultService and SharedPreferences. Each get() asks all three providers again and calls the
 * module again. Nothing is cached here, so any reuse depends on the providers and the module.
 * ProvideRetrofitBuilderFactory is the factory in this package that yields the builder type.
 */
package co.talnenex.cake.module;

import android.content.SharedPreferences;

import co.talnenex.cake.api.analytics.CustomerEventApi;
import co.talnenex.cake.api.interceptors.ApiDefaultService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAnalyticsFactory implements Factory<CustomerEventApi> {
  private final ApiModule module;

  /**
   * Named retrofitProvider, but it yields an unbuilt Retrofit.Builder, and the module receives
   * that builder.
   */
  private final Provider<Retrofit.Builder> retrofitProvider;

  /**
   * Named authInterceptorProvider, but typed ApiDefaultService; its value becomes the second
   * module argument.
   */
  private final Provider<ApiDefaultService> authInterceptorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ProvideAnalyticsFactory(
      ApiModule module,
      Provider<Retrofit.Builder> retrofitProvider,
      Provider<ApiDefaultService> authInterceptorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ProvideAnalyticsFactory create(
      ApiModule module,
      Provider<Retrofit.Builder> retrofitProvider,
      Provider<ApiDefaultService> authInterceptorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ProvideAnalyticsFactory(module, retrofitProvider, authInterceptorProvider, preferencesProvider);
  }

  /**
   * Unlike the Retrofit-based service factories, this passes a Retrofit.Builder plus the ApiDefaultService
   * and the app's preferences (the URL setting). If the module returns null, this throws
   * NullPointerException with the message below.
   */
  public static CustomerEventApi provideCustomerEventApi(
      ApiModule instance, Retrofit.Builder retrofit, ApiDefaultService authInterceptor,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.provideCustomerEventApi(retrofit, authInterceptor, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CustomerEventApi get() {
    // The providers are asked left to right, builder first, before the module runs. A provider
    // that throws stops the call before ApiModule is reached.
    return provideCustomerEventApi(
        module, retrofitProvider.get(), authInterceptorProvider.get(), preferencesProvider.get());
  }
}
