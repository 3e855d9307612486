package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Gson model of the "config" part of a downloaded config.
 */
public class SensorConfigDownloadResponse {

    @SerializedName("version")
    private String version;

    @SerializedName("expiration")
    private Long expiration;

    @SerializedName("general")
    private Map<String, Map<String, Object>> general;

    public String getVersion() {
        return version;
    }

    public Long getExpiration() {
        return expiration;
    }

    public Map<String, Map<String, Object>> getGeneral() {
        return general;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SensorConfigDownloadResponse)) return false;
        SensorConfigDownloadResponse that = (SensorConfigDownloadResponse) o;
        return java.util.Objects.equals(version, that.version) && java.util.Objects.equals(general, that.general);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(version, general);
    }
}
