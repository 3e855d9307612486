/*
 * Assigns a PreferencesManager and a ScreenTrackingPresenter to an OnBoardActivity through two
 * static setters, mirroring the login activity injector. Each setter writes one field and neither
 * depends on the other, so their order is free.
 */
package co.talnenex.cake.onboarding.activity;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class OnBoardActivityInjector implements MembersInjector<OnBoardActivity> {
    // The component calls the static setters; nothing is injected through the instance.
    @Override
    public void injectMembers(OnBoardActivity instance) {}

    public static void injectPreferences(OnBoardActivity activity, PreferencesManager preferencesManager) {
        // Passing null stores null, since the setter does no checking.
        activity.preferencesManager = preferencesManager;
    }

    public static void injectScreenTracking(OnBoardActivity activity, ScreenTrackingPresenter screenTrackingPresenter) {
        activity.screenTrackingPresenter = screenTrackingPresenter;
    }
}
