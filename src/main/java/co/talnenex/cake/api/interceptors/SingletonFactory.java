/*
 * Stateless factory reached through one shared static instance; each get() still returns a new
 * ApiDefaultService with no dependencies.
 */
package co.talnenex.cake.api.interceptors;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<ApiDefaultService>
{
  private static final SingletonFactory INSTANCE = new SingletonFactory();

  public static SingletonFactory getInstance()
  {
    return INSTANCE;
  }

  @Override
  public ApiDefaultService get()
  {
    return new ApiDefaultService();

  }
}
