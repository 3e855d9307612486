package co.talnenex.cake.fcm.job;

import co.talnenex.cake.api.user.UserService;

import dagger.MembersInjector;

public final class UpdateTokenJob_MembersInjector implements MembersInjector<UpdateTokenJob> {
  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(UpdateTokenJob instance) {}

  /**
   * Writes userService directly, so the field must stay visible to this package.
   */
  public static void injectUserService(UpdateTokenJob instance, UserService userService) {
    instance.userService = userService;
  }
}
