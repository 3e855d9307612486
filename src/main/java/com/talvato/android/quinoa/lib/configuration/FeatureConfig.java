package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/**
 * A remotely configured app feature: its name and its settings as JSON text, where the override
 * settings win over the default ones.
 */
public class FeatureConfig {

    @SerializedName("name")
    private String name;

    @SerializedName("default_settings")
    private String defaultSettings;

    @SerializedName("override_settings")
    private String overrideSettings;

    public FeatureConfig() {
    }

    public FeatureConfig(String name, String defaultSettings, String overrideSettings) {
        this.name = name;
        this.defaultSettings = defaultSettings;
        this.overrideSettings = overrideSettings;
    }

    public String getName() {
        return name;
    }

    public String getDefaultSettings() {
        return defaultSettings;
    }

    public String getOverrideSettings() {
        return overrideSettings;
    }

    /** The settings in force: the override when present, else the default. */
    String getSettings() {
        return overrideSettings != null ? overrideSettings : defaultSettings;
    }
}
