package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;

/**
 * Counts how often the shown survey notification has been refreshed, up to the config's
 * "maxRefreshes" (3 by default), so a survey isn't pushed again without end.
 */
public class NotificationRefresherController {
    static final String STORE = "QuinoaNotificationRefresher";
    static final String CURRENT_REFRESHES_KEY = "current_refreshes";
    static final int DEFAULT_MAX_REFRESHES = 3;

    private final SharedPreferences preferences;
    private final ConfigProvider configProvider;

    public NotificationRefresherController(QuinoaContext quinoaContext, ConfigProvider configProvider) {
        this.preferences = quinoaContext.getSharedPreferences(STORE);
        this.configProvider = configProvider;
    }

    public int getCurrentRefreshes() {
        return preferences.getInt(CURRENT_REFRESHES_KEY, 0);
    }

    public void restartRefreshCounter() {
        preferences.edit().putInt(CURRENT_REFRESHES_KEY, 0).apply();
    }

    public void incrementCurrentRefreshes() {
        preferences.edit().putInt(CURRENT_REFRESHES_KEY, getCurrentRefreshes() + 1).apply();
    }

    public boolean exhaustedRefreshes() {
        int maxRefreshes = configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "maxRefreshes", DEFAULT_MAX_REFRESHES);
        return getCurrentRefreshes() >= maxRefreshes;
    }
}
