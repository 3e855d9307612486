/*
 * Gson target for the downloaded config payload. It maps the JSON keys config, features, security,
 * notification and is_sdk_active onto typed fields read through getters. There is no constructor
 * that sets fields, so any key absent from the JSON leaves its field null and callers must
 * null-check each getter.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.surveys.SurveyNotification;

import java.util.List;

class ConfigDownloadResponse {

    @SerializedName("config")
    private SensorConfigDownloadResponse sensorConfigDownloadResponse;

    @SerializedName("features")
    private List<FeatureConfig> featuresConfig;

    @SerializedName("security")
    private SecurityConfig securityConfig;

    @SerializedName("notification")
    private SurveyNotification notification;

    /**
     * Boxed Boolean, so an absent key stays null and can be told apart from an explicit false.
     */
    @SerializedName("is_sdk_active")
    private Boolean isSdkActive;

    /**
     * Equality looks only at the sensor config and the notification. Responses that differ only in
     * features, security or isSdkActive compare equal. The instanceof check also lets a subclass
     * instance compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigDownloadResponse)) return false;

        ConfigDownloadResponse that = (ConfigDownloadResponse) o;

        if (sensorConfigDownloadResponse != null ? !sensorConfigDownloadResponse.equals(that.sensorConfigDownloadResponse) : that.sensorConfigDownloadResponse != null)
            return false;
        return notification != null ? notification.equals(that.notification) : that.notification == null;
    }

    public List<FeatureConfig> getFeaturesConfig() {
        return featuresConfig;
    }

    public Boolean getIsSdkActive() {
        return isSdkActive;
    }

    public SurveyNotification getNotification() {
        return notification;
    }

    public SecurityConfig getSecurityConfig() {
        return securityConfig;
    }

    public SensorConfigDownloadResponse getSensorConfigDownloadResponse() {
        return sensorConfigDownloadResponse;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        int result = sensorConfigDownloadResponse != null ? sensorConfigDownloadResponse.hashCode() : 0;
        result = 31 * result + (notification != null ? notification.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigDownloadResponse{"
                + "sensorConfigDownloadResponse=" + sensorConfigDownloadResponse
                + ", notification=" + notification
                + ", isSdkActive=" + isSdkActive
                + '}';
    }
}
