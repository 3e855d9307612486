/*
 * Assigns the three fields that LockPhoneService takes from outside: an analytics tracker, an
 * auto-start service controller and a preferences manager. Each field has its own static method,
 * and injectMembers sets nothing, so every field stays unset until its method is called.
 */
package co.talnenex.cake.servicies;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.autostart.controller.AutoStartServiceController;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class LockPhoneService_MembersInjector implements MembersInjector<LockPhoneService> {
  @Override
  public void injectMembers(LockPhoneService instance) {}

  public static void injectSettings(LockPhoneService instance, AnalyticsTracker settings) {
    instance.analyticsTracker = settings;
  }

  public static void injectTelemetry(
      LockPhoneService instance, AutoStartServiceController telemetry) {
    instance.autoStartServiceController = telemetry;
  }

  public static void injectPreferences(
      LockPhoneService instance, PreferencesManager preferences) {
    instance.preferencesManager = preferences;
  }
}
