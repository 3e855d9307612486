package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.components.SensorConfigSettings;

/**
 * The outcome of loading the stored config: the settings, or null with the reason.
 */
public class ConfigSettingsStatusResult {

    public enum Status {
        OK,
        MISSING,
        INVALID,
        EXPIRED
    }

    private final SensorConfigSettings sensorConfigSettings;
    private final Status status;

    public ConfigSettingsStatusResult(SensorConfigSettings sensorConfigSettings, Status status) {
        this.sensorConfigSettings = sensorConfigSettings;
        this.status = status;
    }

    public SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }

    public Status getStatus() {
        return status;
    }
}
