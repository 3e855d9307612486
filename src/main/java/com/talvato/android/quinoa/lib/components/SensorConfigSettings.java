package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.configuration.GeneralConfigSection;
import com.talvato.android.quinoa.lib.configuration.SensorConfigDownloadResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored config the SDK runs with: its version, expiry and general sections by
 * {@link com.talvato.android.quinoa.lib.configuration.GeneralConfigType} name.
 */
public class SensorConfigSettings {

    private final String version;
    private final Long expiration;
    private final Map<String, GeneralConfigSection> generalSections;

    public SensorConfigSettings(String version, Long expiration, Map<String, GeneralConfigSection> generalSections) {
        this.version = version;
        this.expiration = expiration;
        this.generalSections = generalSections;
    }

    public static SensorConfigSettings from(SensorConfigDownloadResponse response) {
        Map<String, GeneralConfigSection> sections = new HashMap<>();
        if (response.getGeneral() != null) {
            for (Map.Entry<String, Map<String, Object>> entry : response.getGeneral().entrySet()) {
                sections.put(entry.getKey(), new GeneralConfigSection(entry.getValue()));
            }
        }
        return new SensorConfigSettings(response.getVersion(), response.getExpiration(), sections);
    }

    public String getVersion() {
        return version;
    }

    public Long getExpiration() {
        return expiration;
    }

    public Map<String, GeneralConfigSection> getGeneralSections() {
        return generalSections;
    }
}
