/*
 * Sends analytics events out: trackEvent reports to the Yandex provider and then hands the event,
 * together with this instance, to the A/B tests manager, while reportEvent only reports.
 * enableYandexTracking enables the Yandex provider, and the provider receives the user parameters
 * whenever they are set.
 */
package com.nortafen.m2m.internal.analytics;

import androidx.annotation.NonNull;

import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;

public class Analytics {

    private YandexMetricaAnalyticsProvider yandexProvider;
    private AnalyticsUserParameters userParameters;
    private AbTestsManager abTestsManager;

    public Analytics(YandexMetricaAnalyticsProvider yandexProvider,
                     AbTestsManager abTestsManager
    ) {
        this.yandexProvider = yandexProvider;
        this.abTestsManager = abTestsManager;
    }

    public void trackEvent(String eventName) {
        reportEvent(eventName);
        // This instance is passed along so the A/B tests manager can act on it for the event.
        abTestsManager.trackEvent(this, eventName);
    }

    public void reportEvent(String eventName) {
        yandexProvider.trackEvent(eventName);
    }

    public void enableYandexTracking(String text) {
        // Case-insensitive substring match; for example, "spring_YANDEX_promo" enables tracking,
        // while null or non-matching text leaves the provider as it was and never disables it.
        if (text != null && text.toLowerCase().contains("yandex")) {
            yandexProvider.setEnabled(true);
        }
    }

    @NonNull
    public AnalyticsUserParameters getUserParameters() {
        // Created lazily when absent; this instance is not forwarded to the provider, since only
        // setUserParameters does that.
        if (userParameters == null) {
            userParameters = new AnalyticsUserParameters();
        }
        return userParameters;
    }

    public void setUserParameters(AnalyticsUserParameters userParameters) {
        this.userParameters = userParameters;
        yandexProvider.setUserParameters(this.userParameters);
    }
}
