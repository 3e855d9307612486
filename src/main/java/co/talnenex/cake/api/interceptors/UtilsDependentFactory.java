package co.talnenex.cake.api.interceptors;

import co.talnenex.cake.utils.AndroidUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ApiHeadersInterceptor per get(). AndroidUtils is fetched from its provider only at that
 * point.
 */
public final class UtilsDependentFactory implements Factory<ApiHeadersInterceptor>
{
  private final Provider<AndroidUtils> utilsProvider;

  public UtilsDependentFactory(Provider<AndroidUtils> utilsProvider)
  {
    this.utilsProvider = utilsProvider;
  }

  public static UtilsDependentFactory create(Provider<AndroidUtils> utilsProvider)
  {
    return new UtilsDependentFactory(utilsProvider);
  }

  @Override
  public ApiHeadersInterceptor get()
  {
    // Each call asks the provider again, so whether holders share one AndroidUtils depends on how
    // it is bound.
    return new ApiHeadersInterceptor(utilsProvider.get());
  }
}
