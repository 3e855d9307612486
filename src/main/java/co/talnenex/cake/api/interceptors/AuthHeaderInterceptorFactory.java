/*
 * Dagger factory that builds a new AuthHeaderInterceptor on every get(), asking its
 * PreferencesManager provider for an instance only at that call.
 */
package co.talnenex.cake.api.interceptors;

import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthHeaderInterceptorFactory implements Factory<AuthHeaderInterceptor>
{
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public AuthHeaderInterceptorFactory(Provider<PreferencesManager> preferencesManagerProvider)
  {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static AuthHeaderInterceptorFactory create(
      Provider<PreferencesManager> preferencesManagerProvider)
  {
    return new AuthHeaderInterceptorFactory(preferencesManagerProvider);
  }

  @Override
  public AuthHeaderInterceptor get()
  {
    // The provider's binding decides whether each interceptor receives a shared or a separate
    // PreferencesManager.
    return new AuthHeaderInterceptor(preferencesManagerProvider.get());
  }
}
