package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import com.google.gson.annotations.SerializedName;

/**
 * Where and when a visit was, as sent to the places service.
 */
public class VisitDetails {

    @SerializedName("latitude")
    private final Double latitude;
    @SerializedName("longitude")
    private final Double longitude;
    @SerializedName("accuracy")
    private final String accuracy;
    @SerializedName("visit_type")
    private final String visitType;
    @SerializedName("arrival_time")
    private final String arrivalTime;
    @SerializedName("departure_time")
    private final String departureTime;
    @SerializedName("detection_id")
    private final String detectionId;
    @SerializedName("detect_type")
    private final String detectType;
    @SerializedName("correlation_id")
    private final String correlationId;
    @SerializedName("parent_correlation_id")
    private final String parentCorrelationId;

    public VisitDetails(Double latitude, Double longitude, String accuracy, String visitType, String arrivalTime,
                        String departureTime, String detectionId, String detectType, String correlationId,
                        String parentCorrelationId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.visitType = visitType;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.detectionId = detectionId;
        this.detectType = detectType;
        this.correlationId = correlationId;
        this.parentCorrelationId = parentCorrelationId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getVisitType() {
        return visitType;
    }

    public String getCorrelationId() {
        return correlationId;
    }
}
