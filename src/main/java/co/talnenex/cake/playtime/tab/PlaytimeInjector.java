package co.talnenex.cake.playtime.tab;

import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.MembersInjector;

public final class PlaytimeInjector implements MembersInjector<PlaytimeTabView> {
    /**
     * Stores the tracker directly; a later call replaces the earlier one.
     */
    public static void injectAnalyticsTracker(PlaytimeTabView view, AnalyticsTracker analyticsTracker) {
        view.analyticsTracker = analyticsTracker;
    }
}
