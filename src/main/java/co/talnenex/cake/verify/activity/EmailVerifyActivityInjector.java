/*
 * Assigns an EmailVerifyActivity's presenter, AnalyticsTracker and PreferencesManager fields
 * through three static setters. No setter reads another field, so they can run in any order.
 * Because injectMembers does nothing, each field stays unset by this class until its own setter is
 * called.
 */
package co.talnenex.cake.verify.activity;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.utils.PreferencesManager;
import co.talnenex.cake.verify.presenter.EmailVerifyPresenter;

import dagger.MembersInjector;

public final class EmailVerifyActivityInjector implements MembersInjector<EmailVerifyActivity> {
  // The component calls the static setters; nothing is injected through the instance.
  @Override
  public void injectMembers(EmailVerifyActivity instance) {}

  public static void injectPresenter(EmailVerifyActivity instance, EmailVerifyPresenter presenter) {
    instance.emailVerifyPresenter = presenter;
  }

  public static void injectAnalyticsTracker(EmailVerifyActivity instance, AnalyticsTracker tracker) {
    instance.analyticsTracker = tracker;
  }

  public static void injectPreferences(EmailVerifyActivity instance, PreferencesManager manager) {
    instance.preferencesManager = manager;
  }
}
