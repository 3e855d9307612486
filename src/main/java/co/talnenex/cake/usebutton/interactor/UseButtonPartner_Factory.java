/*
 * Builds UseButtonPartner objects around a UserService. create stores the provider, and get
 * resolves it on each call and delegates to newUseButtonPartner. That static method constructs the
 * object directly for callers that already hold a service.
 */
package co.talnenex.cake.usebutton.interactor;

import co.talnenex.cake.api.user.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseButtonPartner_Factory implements Factory<UseButtonPartner> {
  private final Provider<UserService> userServiceProvider;

  public UseButtonPartner_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UseButtonPartner get() {
    return newUseButtonPartner(userServiceProvider.get());
  }

  public static UseButtonPartner_Factory create(Provider<UserService> userServiceProvider) {
    return new UseButtonPartner_Factory(userServiceProvider);
  }

  public static UseButtonPartner newUseButtonPartner(UserService userService) {
    return new UseButtonPartner(userService);
  }
}
