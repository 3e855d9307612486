package co.talnenex.cake.interests.activity;

import co.talnenex.cake.utils.AndroidUtils;

import dagger.MembersInjector;

public final class InterestsActivityMembersInjector implements MembersInjector<InterestsActivity> {

    /**
     * Assigns the field directly, so androidUtils must not be private.
     */
    public static void injectUtils(InterestsActivity instance, AndroidUtils androidUtils) {
        instance.androidutils = androidUtils;
    }

    // The component calls the static setters; nothing is injected through the instance.
    @Override
    public void injectMembers(InterestsActivity instance) {}
}
