/*
 * Fills a CardStackScreen's presenter field: injectMembers takes one ScreenTrackingPresenter from
 * the provider and passes it to the static injectPresenter, which callers may also use directly
 * with a presenter they already hold.
 */
package co.talnenex.cake.analytics.injection;

import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenTrackingInjector implements MembersInjector<CardStackScreen> {
    private final Provider<ScreenTrackingPresenter> presenterProvider;

    public ScreenTrackingInjector(Provider<ScreenTrackingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(CardStackScreen screen) {
        // get() runs on every injection, so whether screens share one presenter depends on how the
        // provider is scoped.
        injectPresenter(screen, presenterProvider.get());
    }

    public static void injectPresenter(CardStackScreen screen, ScreenTrackingPresenter presenter) {
        screen.presenter = presenter;
    }
}
