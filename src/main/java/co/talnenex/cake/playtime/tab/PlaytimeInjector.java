/*
 * Puts an AnalyticsTracker into a PlaytimeTabView: injectMembers draws a tracker from the provider
 * and hands it to the static injectAnalyticsTracker. That method sets the view's analyticsTracker
 * field and can also be called directly when a tracker is already available.
 */
package co.talnenex.cake.playtime.tab;

import co.talnenex.cake.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlaytimeInjector implements MembersInjector<PlaytimeTabView> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public PlaytimeInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public void injectMembers(PlaytimeTabView instance) {
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    public static void injectAnalyticsTracker(PlaytimeTabView view, AnalyticsTracker analyticsTracker) {
        view.analyticsTracker = analyticsTracker;
    }
}
