package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the stored config file.
 */
public class ConfigFileReader {
    private static final Tracer TRACER = new Tracer(ConfigFileReader.class.getSimpleName());

    /**
     * @return the file's text, or null when it is missing or unreadable
     */
    public String loadJsonString(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TRACER.traceError(e);
            return null;
        }
    }

    /**
     * Loads the config and checks it: a missing file, unparsable JSON or a config past its
     * expiration time (ms since the epoch) gives no settings.
     */
    public ConfigSettingsStatusResult load(String path, long nowMillis) {
        String json = loadJsonString(path);
        if (json == null) {
            return new ConfigSettingsStatusResult(null);
        }
        SensorConfigDownloadResponse response;
        try {
            response = GlobalGson.INSTANCE.fromJson(json, SensorConfigDownloadResponse.class);
        } catch (Exception e) {
            TRACER.traceError(e);
            response = null;
        }
        if (response == null || response.getGeneral() == null) {
            return new ConfigSettingsStatusResult(null);
        }
        if (response.getExpiration() != null && response.getExpiration() < nowMillis) {
            return new ConfigSettingsStatusResult(null);
        }
        return new ConfigSettingsStatusResult(SensorConfigSettings.from(response));
    }
}
