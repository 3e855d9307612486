package co.talnenex.cake.autostart.receiver;

import co.talnenex.cake.autostart.controller.AutoStartServiceController;

import dagger.MembersInjector;

public final class AutoStartReceiverMembersInjector implements MembersInjector<AutoStartReceiver> {
  /**
   * Assigns the controller straight into the receiver's field, with no null check.
   */
  public static void injectReceiverDependency(AutoStartReceiver instance,
      AutoStartServiceController task) {
    instance.autoStartServiceController = task;
  }
}
