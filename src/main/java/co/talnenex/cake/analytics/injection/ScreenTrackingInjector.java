package co.talnenex.cake.analytics.injection;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;

import dagger.MembersInjector;

public final class ScreenTrackingInjector implements MembersInjector<CardStackScreen> {
    /**
     * Plain field assignment; the presenter field must stay non-private for this to compile.
     */
    public static void injectPresenter(CardStackScreen screen, ScreenTrackingPresenter presenter) {
        screen.presenter = presenter;
    }
}
