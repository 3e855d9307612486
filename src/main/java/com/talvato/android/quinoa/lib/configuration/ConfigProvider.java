package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.helpers.ManifestMetaDataHelper;

/**
 * Holds the config the SDK runs with, loaded from the stored file and reloaded after each
 * download.
 */
public enum ConfigProvider {
    INSTANCE;

    private volatile QuinoaContext quinoaContext;
    private volatile ConfigSettingsStatusResult configSettingsStatusResult;
    private final ConfigFileReader configFileReader = new ConfigFileReader();

    /** Called by Sense360Internal.init with the application context. */
    public void init(QuinoaContext quinoaContext) {
        if (!quinoaContext.equals(this.quinoaContext)) {
            this.quinoaContext = quinoaContext;
            configSettingsStatusResult = null;
        }
    }

    /**
     * @return the loaded config result, or null before the SDK has been initialised
     */
    public ConfigSettingsStatusResult getConfigSettingsStatusResult() {
        if (configSettingsStatusResult == null && quinoaContext != null) {
            refreshConfig();
        }
        return configSettingsStatusResult;
    }

    public synchronized void refreshConfig() {
        QuinoaContext context = quinoaContext;
        if (context == null) {
            return;
        }
        String path = new ConfigFilePathHelper(new ManifestMetaDataHelper()).getConfigFilePath(context);
        configSettingsStatusResult = configFileReader.load(path, System.currentTimeMillis());
    }

    /**
     * The value of a general section's key in the current config, in the type of the default,
     * which is returned when there is no config, section or value.
     */
    public <T extends Number> T getGeneralConfigValue(GeneralConfigType type, String name, T defaultValue) {
        ConfigSettingsStatusResult result = getConfigSettingsStatusResult();
        return getGeneralConfigValue(result != null ? result.getSensorConfigSettings() : null, type, name, defaultValue);
    }

    public <T extends Number> T getGeneralConfigValue(SensorConfigSettings settings, GeneralConfigType type,
                                                      String name, T defaultValue) {
        if (settings == null || settings.getGeneralSections() == null) {
            return defaultValue;
        }
        GeneralConfigSection section = settings.getGeneralSections().get(type.toString());
        Number value = section != null ? section.getNumberValue(name) : null;
        if (value == null) {
            return defaultValue;
        }
        return convert(value, defaultValue);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Number> T convert(Number value, T defaultValue) {
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(value.intValue());
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(value.longValue());
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(value.floatValue());
        } else if (defaultValue instanceof Double) {
            return (T) Double.valueOf(value.doubleValue());
        }
        return (T) value;
    }
}
