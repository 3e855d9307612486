/*
 * Supplies UseButtonPartners instances from a UserService provider. get fetches the service on
 * each call and passes it to newUseButtonPartners, which callers holding a ready service can also
 * call directly. Nothing is resolved when create builds the factory.
 */
package co.talnenex.cake.usebutton.interactor;

import co.talnenex.cake.api.user.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseButtonPartners_Factory implements Factory<UseButtonPartners> {
  private final Provider<UserService> userServiceProvider;

  public UseButtonPartners_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UseButtonPartners get() {
    return newUseButtonPartners(userServiceProvider.get());
  }

  public static UseButtonPartners_Factory create(Provider<UserService> userServiceProvider) {
    return new UseButtonPartners_Factory(userServiceProvider);
  }

  public static UseButtonPartners newUseButtonPartners(UserService userService) {
    return new UseButtonPartners(userService);
  }
}
