package co.talnenex.cake.profile.view;

import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;

public final class StreakViewMembersInjector implements MembersInjector<StreakView> {
    /**
     * Plain field assignment, so StreakView.androidUtils must stay visible within this package.
     */
    public static void injectHelper(StreakView instance, AndroidUtils androidUtils) {
        instance.androidUtils = androidUtils;
    }

    // The component calls the static setters; nothing is injected through the instance.
    @Override
    public void injectMembers(StreakView instance) {}
}
