package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.components.SensorConfigSettings;

/**
 * The outcome of loading the stored config: the settings, or null when the file is missing,
 * broken or expired.
 */
public class ConfigSettingsStatusResult {

    private final SensorConfigSettings sensorConfigSettings;

    public ConfigSettingsStatusResult(SensorConfigSettings sensorConfigSettings) {
        this.sensorConfigSettings = sensorConfigSettings;
    }

    public SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }
}
