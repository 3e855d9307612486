/*
 * Supplies TaboolaNewsFeedPresenter objects by combining a GetTaboolaNewsFeed provider with a
 * NewsFeedTracker provider. get() asks both providers on every call, so each presenter receives
 * whatever instances those bindings hand out. newTaboolaNewsFeedPresenter builds one from objects
 * already created.
 */
package co.talnenex.cake.newsfeed;

import co.talnenex.cake.analytics.NewsFeedTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the presenter from the news feed interactor and NewsFeedTracker, a different tracker
 * type from the AnalyticsTracker the ad factories take.
 */
public final class TaboolaNewsFeedPresenter_Factory implements Factory<TaboolaNewsFeedPresenter> {
    /**
     * Named analyticsTrackerProvider but typed Provider<NewsFeedTracker>. Both the constructor and
     * get() pass it as the presenter's second argument.
     */
    private final Provider<NewsFeedTracker> analyticsTrackerProvider;
    private final Provider<GetTaboolaNewsFeed> getTaboolaNewsFeedProvider;

    public TaboolaNewsFeedPresenter_Factory(Provider<GetTaboolaNewsFeed> getTaboolaNewsFeedProvider, Provider<NewsFeedTracker> analyticsTrackerProvider) {
        this.getTaboolaNewsFeedProvider = getTaboolaNewsFeedProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static TaboolaNewsFeedPresenter_Factory create(Provider<GetTaboolaNewsFeed> getTaboolaNewsFeedProvider, Provider<NewsFeedTracker> analyticsTrackerProvider) {
        return new TaboolaNewsFeedPresenter_Factory(getTaboolaNewsFeedProvider, analyticsTrackerProvider);
    }

    public static TaboolaNewsFeedPresenter newTaboolaNewsFeedPresenter(GetTaboolaNewsFeed getTaboolaNewsFeed, NewsFeedTracker analyticsTracker) {
        return new TaboolaNewsFeedPresenter(getTaboolaNewsFeed, analyticsTracker);
    }

    @Override
    public TaboolaNewsFeedPresenter get() {
        // The interactor is resolved before the tracker, in constructor order.
        return new TaboolaNewsFeedPresenter(getTaboolaNewsFeedProvider.get(), analyticsTrackerProvider.get());
    }
}
