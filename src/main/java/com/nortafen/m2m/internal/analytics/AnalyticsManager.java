/*
 * Gives callers one access point to Analytics and adds once-only events stored in LocalData under
 * the "analytics" category. daily_sync fires when the stored day of year differs from today's, and
 * unique_install fires only while the stored flag is still false. The other calls pass straight
 * through to Analytics.
 */
package com.nortafen.m2m.internal.analytics;

import androidx.annotation.NonNull;

import com.nortafen.m2m.internal.data.LocalData;

import java.util.Calendar;

public class AnalyticsManager {

    private Analytics analytics;
    private LocalData localData;

    public AnalyticsManager(Analytics analytics, LocalData localData) {
        this.analytics = analytics;
        this.localData = localData;
    }

    public void trackEvent(String eventName) {
        analytics.trackEvent(eventName);
    }

    @NonNull
    public AnalyticsUserParameters getUserParameters() {
        return analytics.getUserParameters();
    }

    private final String category = "analytics";

    public void trackDailySync() {
        // -1 marks that no sync has been recorded, so the first call always fires. Only the day of
        // year is compared; for example, a stored 45 and a today of 45 a year later count as the
        // same day and skip the event.
        long prevTime = localData.getLong(category, "daily_sync_time", -1);
        int newTime = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if (newTime != prevTime) {
            localData.putLong(category, "daily_sync_time", newTime);
            trackEvent("daily_sync");
        }
    }

    public void trackUniqueInstall() {
        boolean uniqueEventFired = localData.getBoolean(category, "unique_event_fired", false);
        if (!uniqueEventFired) {
            // The flag is written before tracking, so the event is not repeated even if trackEvent
            // fails.
            localData.putBoolean(category, "unique_event_fired", true);
            trackEvent("unique_install");
        }
    }

    public void enableYandexIfMatching(String utmCampaign) {
        analytics.enableYandexTracking(utmCampaign);
    }

    public void setUserParameters(AnalyticsUserParameters analyticsUserParameters) {
        analytics.setUserParameters(analyticsUserParameters);
    }
}
