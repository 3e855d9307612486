/*
 * Dagger factory with two ways to build GetCardStackConfig: get() takes the AppConfig from the
 * stored provider at call time, while the static newGetCardStackConfig builds one from an
 * AppConfig the caller already has.
 */
package co.talnenex.cake.cardstack.interactor;

import co.talnenex.cake.common.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCardStackConfig_Factory implements Factory<GetCardStackConfig>
{
  private final Provider<AppConfig> getConfigProvider;

  public GetCardStackConfig_Factory(Provider<AppConfig> getConfigProvider)
  {
    this.getConfigProvider = getConfigProvider;
  }

  public static GetCardStackConfig_Factory create(Provider<AppConfig> getConfigProvider)
  {
    return new GetCardStackConfig_Factory(getConfigProvider);
  }

  /**
   * Uses no provider, so it works without creating a factory.
   */
  public static GetCardStackConfig newGetCardStackConfig(AppConfig getConfig)
  {
    return new GetCardStackConfig(getConfig);
  }

  @Override public GetCardStackConfig get()
  {
    return new GetCardStackConfig(getConfigProvider.get());
  }
}
