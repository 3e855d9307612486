/*
 * Supplies ApiModule's OkHttpClient by resolving four inputs on each get() and passing them to
 * provideOkHttpClient in a fixed order. This class only resolves, forwards and null-checks; how
 * the inputs are used is up to the module. Nothing is cached, so repeated get() calls reach the
 * module again. Two more factories in this package also yield OkHttpClient, so the wiring, not the
 * type, decides which client a Retrofit factory receives.
 */
package co.talnenex.cake.module;

import javax.inject.Provider;

import co.talnenex.cake.api.interceptors.ApiErrorInterceptor;
import co.talnenex.cake.api.interceptors.ApiHeadersInterceptor;
import co.talnenex.cake.api.interceptors.AuthHeaderInterceptor;
import co.talnenex.cake.utils.AndroidUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Builds the ApiModule OkHttpClient from AndroidUtils, ApiHeadersInterceptor, AuthHeaderInterceptor and
 * ApiErrorInterceptor, in that order. The field and parameter names do not follow these types, so go
 * by type.
 */
public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  /**
   * Every input here has a distinct type, so swapping two of these providers at construction would
   * not compile. Swapping two same-typed factories elsewhere would still compile.
   */
  private final Provider<AndroidUtils> clientSettingsProvider;

  private final Provider<ApiHeadersInterceptor> authInterceptorProvider;

  private final Provider<AuthHeaderInterceptor> userAgentInterceptorProvider;

  private final Provider<ApiErrorInterceptor> loggingInterceptorProvider;

  public ProvideOkHttpClientFactory(
      ApiModule module,
      Provider<AndroidUtils> clientSettingsProvider,
      Provider<ApiHeadersInterceptor> authInterceptorProvider,
      Provider<AuthHeaderInterceptor> userAgentInterceptorProvider,
      Provider<ApiErrorInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.clientSettingsProvider = clientSettingsProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  public static ProvideOkHttpClientFactory create(
      ApiModule module,
      Provider<AndroidUtils> clientSettingsProvider,
      Provider<ApiHeadersInterceptor> authInterceptorProvider,
      Provider<AuthHeaderInterceptor> userAgentInterceptorProvider,
      Provider<ApiErrorInterceptor> loggingInterceptorProvider) {
    return new ProvideOkHttpClientFactory(
        module,
        clientSettingsProvider,
        authInterceptorProvider,
        userAgentInterceptorProvider,
        loggingInterceptorProvider);
  }

  /**
   * Static path for callers with resolved inputs. A null client from the module throws
   * NullPointerException with the message below.
   */
  public static OkHttpClient provideOkHttpClient(
      ApiModule instance,
      AndroidUtils clientSettings,
      ApiHeadersInterceptor authInterceptor,
      AuthHeaderInterceptor userAgentInterceptor,
      ApiErrorInterceptor loggingInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(clientSettings, authInterceptor, userAgentInterceptor,
            loggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    // Providers are asked in argument order, AndroidUtils first. If one throws, the later
    // providers and the module are skipped.
    return provideOkHttpClient(
        module,
        clientSettingsProvider.get(),
        authInterceptorProvider.get(),
        userAgentInterceptorProvider.get(),
        loggingInterceptorProvider.get());
  }
}
