/*
 * Injects a TaboolaNewsFeedPresenter into a TaboolaNewsFeedView: injectMembers takes a presenter
 * from the provider and delegates the assignment to PresenterInjector.injectPresenter, so how the
 * view stores it is decided there.
 */
package co.talnenex.cake.newsfeed;

import co.talnenex.cake.common.view.PresenterInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaboolaNewsFeedView_MembersInjector implements MembersInjector<TaboolaNewsFeedView> {
    private final Provider<TaboolaNewsFeedPresenter> presenterProvider;

    public TaboolaNewsFeedView_MembersInjector(Provider<TaboolaNewsFeedPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TaboolaNewsFeedView> create(Provider<TaboolaNewsFeedPresenter> presenterProvider) {
        return new TaboolaNewsFeedView_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TaboolaNewsFeedView view) {
        // A presenter is requested from the provider on each injection.
        PresenterInjector.injectPresenter(view, this.presenterProvider.get());
    }
}
