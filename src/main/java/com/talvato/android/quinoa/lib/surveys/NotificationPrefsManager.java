package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.surveys.external.NotificationPrefs;

/**
 * The host app's preferences for the survey notification (its channel).
 */
public class NotificationPrefsManager {
    static final String NOTIFICATION_PREFS_STORE = "QuinoaNotificationPrefs";
    static final String NOTIFICATION_PREFS_KEY = "notification_prefs";

    private final SharedPreferences preferences;

    public NotificationPrefsManager(QuinoaContext quinoaContext) {
        this.preferences = quinoaContext.getSharedPreferences(NOTIFICATION_PREFS_STORE);
    }

    /** @return the stored prefs, or {@link NotificationPrefs#INVALID_NOTIFICATION_PREFS} */
    public NotificationPrefs getNotificationPrefs() {
        String json = preferences.getString(NOTIFICATION_PREFS_KEY, null);
        if (json == null) {
            return NotificationPrefs.INVALID_NOTIFICATION_PREFS;
        }
        NotificationPrefs prefs = GlobalGson.INSTANCE.fromJson(json, NotificationPrefs.class);
        return prefs != null ? prefs : NotificationPrefs.INVALID_NOTIFICATION_PREFS;
    }
}
