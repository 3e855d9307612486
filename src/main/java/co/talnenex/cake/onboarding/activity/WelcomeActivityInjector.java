/*
 * Gives a WelcomeActivity its PreferencesManager and WelcomePresenter through two static setters,
 * each writing one field directly.
 */
package co.talnenex.cake.onboarding.activity;

import co.talnenex.cake.onboarding.presenter.WelcomePresenter;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class WelcomeActivityInjector implements MembersInjector<WelcomeActivity> {
    // The component calls the static setters; nothing is injected through the instance.
    @Override
    public void injectMembers(WelcomeActivity instance) {}

    public static void injectPreferences(WelcomeActivity activity, PreferencesManager preferencesManager) {
        activity.preferencesManager = preferencesManager;
    }

    public static void injectPresenter(WelcomeActivity activity, WelcomePresenter welcomePresenter) {
        // Unlike the other onboarding injectors, the second dependency here is a WelcomePresenter
        // rather than a ScreenTrackingPresenter.
        activity.welcomePresenter = welcomePresenter;
    }
}
