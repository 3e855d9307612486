package co.talnenex.cake.countdown;

import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class CountDownActivity_MembersInjector implements MembersInjector<CountDownActivity> {
  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(CountDownActivity instance) {}

  /**
   * Assigns preferencesManager directly, so the field cannot be private.
   */
  public static void injectPreferencesManager(CountDownActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
