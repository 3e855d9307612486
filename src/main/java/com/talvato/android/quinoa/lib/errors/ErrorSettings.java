/*
 * Resolves the error-reporting level from the current configuration. It takes the status result
 * from the global ConfigProvider, then the ERROR_UPLOADING general section, and reads that
 * section's "level" string. The string is mapped through ErrorLevel.getByName. If the settings,
 * the sensor settings, the sections map or the section is missing, each step yields null, and
 * getByName receives that null.
 */
package com.talvato.android.quinoa.lib.errors;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigFileReader;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;

public class ErrorSettings
{
    private ConfigFileReader configFileReader;

    public ErrorSettings(ConfigFileReader configFileReader)
    {
        this.configFileReader = configFileReader;
    }

    @Nullable
    private GeneralConfigSection loadConfig(QuinoaContext quinoaContext)
    {
        ConfigSettingsStatusResult settings = getConfigSettingsStatusResult();

        if (settings != null)
        {
            SensorConfigSettings sensorConfigSettings = settings.getSensorConfigSettings();

            // Both the sensor settings and their sections map can be null, and either case ends in
            // a null section.
            if (sensorConfigSettings != null && sensorConfigSettings.getGeneralSections() != null)
            {
                GeneralConfigType type = GeneralConfigType.ERROR_UPLOADING;

                // Sections are keyed by the enum's toString value. The cast expects the entry to
                // be a GeneralConfigSection, and an absent key gives null.
                return (GeneralConfigSection) sensorConfigSettings.getGeneralSections().get(type.toString());
            }
        }

        return null;
    }

    @Nullable
    private String loadLevel(QuinoaContext context)
    {
        ConfigSection errorConfig = loadConfig(context);

        if (errorConfig != null)
        {
            return errorConfig.getStringValue("level");
        }

        return null;
    }

    /**
     * Package-visible so tests can supply a result without going through the global provider.
     */
    @VisibleForTesting
    ConfigSettingsStatusResult getConfigSettingsStatusResult()
    {
        return ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
    }

    public ErrorLevel getLevel(QuinoaContext context)
    {
        // Whatever getByName does with a null name decides the level when no configuration is
        // present.
        return ErrorLevel.getByName(loadLevel(context));
    }
}
