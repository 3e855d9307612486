package co.talnenex.cake.api.interceptors;

import co.talnenex.cake.api.ApiError;
import co.talnenex.cake.api.ApiEvent;
import co.talnenex.cake.api.ApiStatus;

import com.google.gson.Gson;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ApiErrorInterceptor on each get(), reading every provider again at that moment.
 */
public final class ApiResponseFactory implements Factory<ApiErrorInterceptor>
{
  private final Provider<PublishRelay<ApiStatus>> apiStatusRelayProvider;
  private final Provider<PublishRelay<ApiError>> apiErrorRelayProvider;
  private final Provider<PublishRelay<ApiEvent>> apiEventRelayProvider;
  private final Provider<Gson> gsonProvider;

  /**
   * Providers are stored, not resolved, so none of the relays or the Gson instance is built until
   * get() runs.
   */
  public ApiResponseFactory(Provider<PublishRelay<ApiStatus>> apiStatusRelayProvider,
      Provider<PublishRelay<ApiError>> apiErrorRelayProvider,
      Provider<PublishRelay<ApiEvent>> apiEventRelayProvider, Provider<Gson> gsonProvider)
  {
    this.apiStatusRelayProvider = apiStatusRelayProvider;
    this.apiErrorRelayProvider = apiErrorRelayProvider;
    this.apiEventRelayProvider = apiEventRelayProvider;
    this.gsonProvider = gsonProvider;
  }

  public static ApiResponseFactory create(Provider<PublishRelay<ApiStatus>> apiStatusRelayProvider,
      Provider<PublishRelay<ApiError>> apiErrorRelayProvider,
      Provider<PublishRelay<ApiEvent>> apiEventRelayProvider, Provider<Gson> gsonProvider)
  {
    return new ApiResponseFactory(apiStatusRelayProvider,
        apiErrorRelayProvider, apiEventRelayProvider, gsonProvider);
  }

  @Override
  public ApiErrorInterceptor get()
  {
    // The arguments go in ApiErrorInterceptor's constructor order: status, error, event, Gson. The
    // relay providers share the a1.j.b.c type, so a swap still compiles.
    return new ApiErrorInterceptor(apiStatusRelayProvider.get(), apiErrorRelayProvider.get(),
        apiEventRelayProvider.get(), gsonProvider.get());
  }
}
