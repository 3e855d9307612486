/*
 * Provides static setters that write the screenTrackingPresenter and preferencesManager fields of
 * a ProfileFields object. Because injectMembers is empty, these fields are set only when a caller
 * invokes the setters directly.
 */
package co.talnenex.cake.profile.view;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

public final class ProfileActivityMembersInjector implements MembersInjector<ProfileFields> {
    public static void injectScreenTrackingPresenter(ProfileFields instance, ScreenTrackingPresenter screenTrackingPresenter) {
        instance.screenTrackingPresenter = screenTrackingPresenter;
    }

    public static void injectPreferencesManager(ProfileFields instance, PreferencesManager preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }

    // The component calls the static setters; nothing is injected through the instance.
    @Override
    public void injectMembers(ProfileFields instance) {}
}
