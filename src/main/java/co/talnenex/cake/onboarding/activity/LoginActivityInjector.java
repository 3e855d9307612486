/*
 * Provides static setters that put a PreferencesManager and a ScreenTrackingPresenter into a
 * LoginActivity's fields. Each setter writes its own field, so they may be called in any order.
 */
package co.talnenex.cake.onboarding.activity;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class LoginActivityInjector implements MembersInjector<LoginActivity> {
    // The component calls the static setters; nothing is injected through the instance.
    @Override
    public void injectMembers(LoginActivity instance) {}

    public static void injectPreferences(LoginActivity activity, PreferencesManager preferencesManager) {
        activity.preferencesManager = preferencesManager;
    }

    public static void injectScreenTracking(LoginActivity activity, ScreenTrackingPresenter screenTrackingPresenter) {
        // Overwrites any presenter already assigned, and makes no null check.
        activity.screenTrackingPresenter = screenTrackingPresenter;
    }
}
