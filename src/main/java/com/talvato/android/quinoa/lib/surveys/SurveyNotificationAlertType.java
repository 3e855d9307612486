package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * The types of alerts that can be played for Quinoa so that the user is made aware of them.
 */
enum SurveyNotificationAlertType {
    /**
     * Each constant carries the matching Notification defaults flag.
     */
    DEFAULT_ALL (Notification.DEFAULT_ALL),
    DEFAULT_LIGHTS (Notification.DEFAULT_LIGHTS),
    DEFAULT_SOUND (Notification.DEFAULT_SOUND),
    DEFAULT_VIBRATE (Notification.DEFAULT_VIBRATE);

    private int defaults;

    SurveyNotificationAlertType(int defaults) {
        this.defaults = defaults;
    }

    public int getDefaults() {
        return defaults;
    }

    @NonNull
    public static SurveyNotificationAlertType fromName(String name) {
        SurveyNotificationAlertType alertType = DEFAULT_ALL;

        try {
            alertType = SurveyNotificationAlertType.valueOf(name.toUpperCase(Locale.US));
        } catch (Exception exc) {
            // defaults will be used
        }

        return alertType;
    }

}
