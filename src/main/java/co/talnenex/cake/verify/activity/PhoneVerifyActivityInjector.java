/*
 * Assigns a PhoneVerifyActivity's PhoneVerifyPresenter, AnalyticsTracker, PreferencesManager and
 * AndroidUtils fields through four static setters, one field each. The setters are independent of
 * one another, so their order does not matter and a repeated call just replaces the value. Because
 * injectMembers is empty, a field is set by this class only when its own setter is called.
 */
package co.talnenex.cake.verify.activity;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.PreferencesManager;
import co.talnenex.cake.verify.presenter.PhoneVerifyPresenter;

import dagger.MembersInjector;

public final class PhoneVerifyActivityInjector implements MembersInjector<PhoneVerifyActivity> {
  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(PhoneVerifyActivity instance) {}

  public static void injectPresenter(PhoneVerifyActivity instance, PhoneVerifyPresenter presenter) {
    instance.phoneVerifyPresenter = presenter;
  }

  public static void injectAnalyticsTracker(PhoneVerifyActivity instance, AnalyticsTracker tracker) {
    instance.analyticsTracker = tracker;
  }

  public static void injectPreferences(PhoneVerifyActivity instance, PreferencesManager manager) {
    instance.preferencesManager = manager;
  }

  public static void injectPhoneUtils(PhoneVerifyActivity instance, AndroidUtils utils) {
    instance.androidUtils = utils;
  }
}
