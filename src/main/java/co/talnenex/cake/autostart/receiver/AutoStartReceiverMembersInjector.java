package co.talnenex.cake.autostart.receiver;

import co.talnenex.cake.autostart.controller.AutoStartServiceController;

import dagger.MembersInjector;

public final class AutoStartReceiverMembersInjector implements MembersInjector<AutoStartReceiver> {
  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(AutoStartReceiver instance) {}

  /**
   * Assigns the controller straight into the receiver's field, with no null check.
   */
  public static void injectReceiverDependency(AutoStartReceiver instance,
      AutoStartServiceController task) {
    instance.autoStartServiceController = task;
  }
}
