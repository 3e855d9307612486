/*
 * Static setters that each write one field of an AutoStartService; injectMembers does nothing, so
 * it is these setters, not the instance method, that assign the service's dependencies.
 */
package co.talnenex.cake.autostart.service;

import co.talnenex.cake.servicies.LockPhoneServiceController;
import co.talnenex.cake.user.UserRepository;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class AutoStartServiceMembersInjector implements MembersInjector<AutoStartService> {
  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(AutoStartService instance) {}

  /**
   * The UserRepository parameter named coordinator is stored in the field currentUserCheck.
   */
  public static void injectCoordinator(AutoStartService instance, UserRepository coordinator) {
    instance.currentUserCheck = coordinator;
  }

  public static void injectServiceTask(AutoStartService instance, LockPhoneServiceController task) {
    instance.lockServiceController = task;
  }

  public static void injectPreferences(AutoStartService instance, PreferencesManager preferences) {
    instance.preferencesManager = preferences;
  }
}
