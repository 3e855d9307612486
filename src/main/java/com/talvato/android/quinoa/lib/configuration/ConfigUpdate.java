package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.surveys.SurveyNotification;

/**
 * A newly downloaded config, handed to the scheduler to update the job intervals.
 */
public class ConfigUpdate {

    private final SensorConfigSettings sensorConfigSettings;
    private final SurveyNotification notification;

    public ConfigUpdate(SensorConfigSettings sensorConfigSettings, SurveyNotification notification) {
        this.sensorConfigSettings = sensorConfigSettings;
        this.notification = notification;
    }

    public SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }

    public SurveyNotification getNotification() {
        return notification;
    }
}
