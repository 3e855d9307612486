package co.talnenex.cake.countdown;

import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class CountDownActivity_MembersInjector implements MembersInjector<CountDownActivity> {
  /**
   * Assigns preferencesManager directly, so the field cannot be private.
   */
  public static void injectPreferencesManager(CountDownActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }
}
