package co.talnenex.cake.profile.view;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;

import dagger.MembersInjector;

/**
 * Assigns ProfileView's screenTrackingPresenter directly, so that field must stay non-private.
 */
public final class ProfileFragmentMembersInjector implements MembersInjector<ProfileView> {
    public static void injectScreenTrackingPresenter(ProfileView instance, ScreenTrackingPresenter screenTrackingPresenter) {
        instance.screenTrackingPresenter = screenTrackingPresenter;
    }

    // The component calls the static setters; nothing is injected through the instance.
    @Override
    public void injectMembers(ProfileView instance) {}
}
