/*
 * Supplies the fixed endpoint addresses for configuration, personalized places, survey
 * availability and survey metrics requests; each getter returns the same literal on every call,
 * with nothing read from settings or storage.
 */
package com.talvato.android.quinoa.lib;

public class QuinoaSettings {
    public String getConfigurationEndpoint() {
        return "https://config.analytics-sdk.example/android_configuration";
    }

    public String getPersonalizedPlacesEndpoint() {
        return "https://places.analytics-sdk.example/personalized_places/identify";
    }

    public String getSurveryAvailabilityEndpoint() {
        return "https://surveys.feedback-service.example/v1/survey_availability";
    }

    public String getSurveyMetricsEndpoint() {
        return "https://metrics.feedback-service.example/survey/metrics";
    }
}
